/*
 * Deletes one stored city by its id through the shared data store's city DAO.
 */
package app.listener

import app.common.data.AppDataStore

class RemoveCityCoroutine(val cityId: String) {
    fun remove() {
        val dao = AppDataStore.getInstance().cityDao
        dao.deleteById(cityId)
    }
}
