/*
 * Refreshes the fortune fragment 500 ms after a TabChangeEvent of type 3 arrives on an Rx stream.
 * Other items, errors and completion are ignored.
 */
package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import com.ralledex.weatherhd.view.fragment.HDFortuneFragment
import io.reactivex.observers.DisposableObserver

class FortuneRefreshObserver(private val fragment: HDFortuneFragment) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Handler() needs a Looper on the delivering thread. If there is none, the exception is
        // swallowed and no refresh is scheduled.
        try {
            if (t is TabChangeEvent && t.type == 3) {
                Handler().postDelayed({ refreshFortune(fragment) }, 500L)
            }
        } catch (e: Exception) {
        }
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}

    companion object {
        private fun refreshFortune(fragment: HDFortuneFragment) {
            HDFortuneFragment.refreshFortune(fragment)
        }
    }
}
