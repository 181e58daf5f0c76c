package app.main.data

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Tells whether an epoch-millisecond time falls on today's date in the device's zone; null never
 * does.
 */
object DateUtils {
    // Same clock as the System.currentTimeMillis() the callers store (the framework's isToday reads the host's clock).
    fun isToday(time: Long?) = time != null && Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
}
