/*
 * On a type 4 tab change, waits 500 ms and then reloads the fragment's feed ad if its pendingFlag
 * is set. Errors and completion are ignored.
 */
package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import com.ralledex.weatherhd.view.fragment.HDMyFragment
import io.reactivex.observers.DisposableObserver

class MyTabObserver(
    private val myFragment: HDMyFragment
) : DisposableObserver<Any>() {

    companion object {

        private fun refreshAdIfPending(fragment: HDMyFragment) {
            // The flag is set to true after the check. A run that finds it false skips the load
            // but arms the next run, unless other code clears it again.
            if (fragment.pendingFlag) fragment.loadFeedAd()
            fragment.pendingFlag = true
        }
    }

    override fun onNext(t: Any) {
        try {
            if (t is TabChangeEvent && t.type == 4) {
            } else {
                return
            }
            Handler().postDelayed({
                refreshAdIfPending(myFragment)
            }, 500)
        } catch (_: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
