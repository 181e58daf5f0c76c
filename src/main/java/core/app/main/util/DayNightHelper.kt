package core.app.main.util

import java.util.Calendar

/**
 * Reads the current hour from a calendar in the default time zone and classifies it as day or
 * night.
 */
object DayNightHelper {
    /** Day is 06:00 to 17:59 by the device clock. */
    @JvmStatic
    fun isDaytime() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..17
}
