/*
 * Lazily created singleton over the app database's cache and city DAOs. Cities are inserted and
 * listed directly, while settings are Java-serialized into a cache entity keyed by name.
 * getInstance uses double-checked locking on the companion with a volatile field, so concurrent
 * first calls build one instance.
 */
package app.common.data

import app.cache.dao.CacheDao
import app.cache.dao.CityDao
import app.cache.entity.CacheEntity
import app.cache.entity.CityEntity
import com.ralledex.weatherhd.App
import com.ralledex.weatherhd.db.AppDatabase
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class AppDataStore {
    @JvmField
    val settingDao: CacheDao
    @JvmField
    val cityDao: CityDao

    init {
        settingDao = AppDatabase.getInstance(App.getInstance()).getCacheDao()
        cityDao = AppDatabase.getInstance(App.getInstance()).cityDao
    }

    //存储城市
    fun saveCity(city: CityEntity) {
        cityDao.insert(city)
    }

    //查询城市
    fun getCities(): List<CityEntity> {
        return cityDao.getAll()
    }

    /**
     * value must be Serializable, else writeObject throws; stored as serialized bytes with
     * timestamp 0.
     */
    fun <T> putSetting(key: String, value: T) {
        val entity = CacheEntity()
        entity.key = key
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(value)
        oos.flush()
        oos.close()
        // The bytes are read only after flush and close, so the buffered object data is complete.
        entity.data = baos.toByteArray()
        entity.timestamp = 0
        settingDao.insert(entity)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: AppDataStore? = null
        fun getInstance(): AppDataStore {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock so a thread that waited does not replace an
                    // instance another thread has just built.
                    if (instance == null) {
                        instance = AppDataStore()
                    }
                }
            }
            return instance!!
        }
    }
}
