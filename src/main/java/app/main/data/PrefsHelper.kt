/*
 * Gives the app one private shared-preferences file, "weather_prefs", reopened through the
 * application context on each access, with typed getters and putters. Writes use apply, so reads
 * see them at once while the disk write finishes later.
 */
package app.main.data

import android.content.SharedPreferences
import com.ralledex.weatherhd.App

object PrefsHelper {
    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences("weather_prefs", 0)

    fun getInstance() = this

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = prefs.all[key] as T?

    fun put(key: String, value: Long) = putLong(key, value)

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, def: Boolean) = prefs.getBoolean(key, def)
}
