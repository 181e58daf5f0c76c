/*
 * Listens on an event stream and reacts only to a type 2 tab change. For that event it schedules a
 * delayed ad load on the forty-days fragment with a one-in-five chance. Other values, errors and
 * completion are ignored.
 */
package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import android.util.Log
import com.ralledex.weatherhd.view.fragment.FortyDaysFragment
import io.reactivex.observers.DisposableObserver
import java.util.Random

class FortyDaysTabObserver(
    private val fortyDaysFragment: FortyDaysFragment
) : DisposableObserver<Any>() {

    companion object {

        private fun loadAdIfFirst(
            index: Int,
            fragment: FortyDaysFragment
        ) {
            if (index == 0) fragment.loadAd()
        }
    }

    override fun onNext(t: Any) {
        try {
            if (t !is TabChangeEvent || t.type != 2) return
            Log.i(fortyDaysFragment.logTag, "ChangeHomeTabEvent.FOUR_PAGE2")
            // nextInt(5) gives 0 to 4, so loadAdIfFirst loads the ad on about one in five tab
            // changes.
            val index = Random().nextInt(5)
            // The random draw happens at once, but the load runs 500 ms later on the Looper of the
            // thread that called onNext. Handler() with no argument needs that thread to have a
            // Looper; if it has none, the catch swallows the failure.
            Handler().postDelayed({
                loadAdIfFirst(index, fortyDaysFragment)
            }, 500)
        } catch (_: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
