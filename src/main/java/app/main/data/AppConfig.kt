/*
 * Holds app-wide mutable flags and values as plain properties of one singleton. Nothing here saves
 * them, so every property goes back to the default shown each time the process starts, and any
 * code may read or overwrite it directly.
 */
package app.main.data

/**
 * 应用的配置中心，主要是用应用中公共变量的配置
 */
object AppConfig {
    var isSplashEnabled = true
    var isLoggedIn = false
    var userToken = ""
    var currentTemp = "0"
    var weatherCode = ""
    var lastCity = ""
    var lastLocation = ""
    var cityName = ""
    var ipAddress = "0.0.0.0"
    var isNetworkAvailable = false
    var isNotificationOn = false

    const val LAST_LOCATION_KEY = "LAST_LOCATION"
    var isFirstRun = false
    var isLoaded = false

    var locatedCityIndex = 999
    var isDebug = false
    var isLocating = false
    var isAdReady = true
    var isSplashFinished = false
    var currentCityIndex = 0

    var cityHistory=ArrayList<String>()
    var recentCities=ArrayList<String>()
}
