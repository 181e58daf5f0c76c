/*
 * Room access to the saved city table, which can list rows, insert them and delete one or all.
 */
package app.cache.dao

import app.cache.entity.CityEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CityDao {
    @Query("select * from city")
    fun getAll(): List<CityEntity>

    @Query("delete from city where cityId=:id")
    fun deleteById(id: String)

    /**
     * IGNORE keeps any existing row with the same cityId; Room then returns -1 instead of a row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(city: CityEntity): Long

    @Query("delete from city")
    fun deleteAll()
}
