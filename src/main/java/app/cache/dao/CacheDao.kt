/*
 * Room access to the cache table, where each row is found by its string key.
 */
package app.cache.dao

import app.cache.entity.CacheEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    /**
     * REPLACE overwrites any row with the same key and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: CacheEntity):Long
    /**
     * Returns null when no row has this key.
     */
    @Query("select *from cache where `key`=:key")
    fun findByKey(key:String):CacheEntity?

}
