/*
 * Watches an event stream and reacts 500 ms after a type 2 tab change. At that point it asks
 * HDAlmanacFragment to load its ad for this fragment. Errors and completion are ignored.
 */
package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import com.ralledex.weatherhd.view.fragment.HDAlmanacFragment
import io.reactivex.observers.DisposableObserver

class HDAlmanacTabObserver(
    private val almanacFragment: HDAlmanacFragment
) : DisposableObserver<Any>() {

    companion object {

        private fun triggerAd(fragment: HDAlmanacFragment) {
            HDAlmanacFragment.loadAd(fragment)
        }
    }

    override fun onNext(t: Any) {
        try {
            // The empty branch means only a type 2 TabChangeEvent goes on to schedule the ad.
            if (t is TabChangeEvent && t.type == 2) {
            } else {
                return
            }
            // Handler() binds to the calling thread's Looper. If that thread has none, the empty
            // catch absorbs the exception and no ad is scheduled.
            Handler().postDelayed({
                triggerAd(almanacFragment)
            }, 500)
        } catch (_: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
