/*
 * Lets callers start and stop a countdown without knowing how it is implemented.
 */
package app.main.data

/** A countdown that can be started and stopped (SplashCountdown). */
interface CountdownTimer {
    fun start()
    fun stop()
}
