/*
 * Row of the cache table: a string key, a Long timestamp and an optional byte payload.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache")
class CacheEntity {
    @NonNull
    @PrimaryKey(autoGenerate = false)
    var key: String = ""
    var timestamp: Long = 0
    var data: ByteArray? = null
}
