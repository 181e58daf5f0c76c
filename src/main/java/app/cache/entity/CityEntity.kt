/*
 * Row of the city table, holding a city's id, name, auto-locate flag and location string.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "city")
class CityEntity {
    @NonNull
    @PrimaryKey(autoGenerate = false)
    var cityId: String = ""
    var cityName: String = ""
    var autoLocate: Boolean = false
    var location: String = ""

    constructor() {}

    @Ignore
    constructor(id: String, name: String, autoLocate: Boolean, location: String) {
        this.cityId = id
        this.cityName = name
        this.autoLocate = autoLocate
        this.location = location
    }
}
