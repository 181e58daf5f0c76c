/*
 * The servers start once per JVM in init, on free ports; the empty start() only forces that init.
 */
package support

import standin.StandInServers

/** Starts the stand-in weather and backend servers once, on free ports, and points the app at them. */
object TestServers {
    init {
        val ports = StandInServers.start(0, 0)
        System.setProperty("qweather.url", "http://127.0.0.1:${ports[0]}")
        System.setProperty("backend.url", "http://127.0.0.1:${ports[1]}/")
    }

    fun start() {}
}
