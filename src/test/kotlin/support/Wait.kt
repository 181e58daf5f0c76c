/*
 * Polls done in rounds of 50 ms of fake time plus 50 ms of real sleep, which lets other threads
 * deliver; the 15 s default is 300 rounds, after which it fails.
 */
package support

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) until [done] holds; network replies arrive on other threads. */
fun waitUntil(seconds: Int = 15, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(seconds * 20) {
        looper.idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met in $seconds s")
}
