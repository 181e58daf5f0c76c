/*
 * Replaces every stored city with the given list by clearing the table and then saving each city
 * in order, so an empty list leaves no cities stored.
 */
package app.listener

import app.common.data.AppDataStore
import app.cache.entity.CityEntity

class UpdateCitiesCoroutine(val cities: List<CityEntity>) {
    fun update() {
        val dao = AppDataStore.getInstance().cityDao
        dao.deleteAll()
        for (city in cities) {
            AppDataStore.getInstance().saveCity(city)
        }
    }
}
