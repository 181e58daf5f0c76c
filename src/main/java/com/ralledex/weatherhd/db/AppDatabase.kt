/*
 * Room database of saved cities and cached entries, schema version 1, stored in the file
 * weather.db. getInstance builds it on first use and builds it again whenever a different
 * application context is passed. Otherwise every caller shares the same object.
 */
package com.ralledex.weatherhd.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.CacheDao
import app.cache.dao.CityDao
import app.cache.entity.CacheEntity
import app.cache.entity.CityEntity

@Database(entities = [CityEntity::class, CacheEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getCacheDao(): CacheDao

    abstract fun cityDao(): CityDao

    /**
     * Property form of cityDao(), so callers can write either.
     */
    val cityDao: CityDao
        get() = cityDao()

    companion object {
        private var db: AppDatabase? = null
        private var app: Context? = null

        // One database per application context. Callers query on the main thread.
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            if (app !== context.applicationContext) {
                app = context.applicationContext
                db = Room.databaseBuilder(app!!, AppDatabase::class.java, "weather.db")
                    .allowMainThreadQueries().build()
            }
            return db!!
        }
    }
}
