/*
 * Turns a type 2 tab change on the event stream into a feed ad request for the voice fragment,
 * posted 500 ms later. Errors and completion do nothing, and any exception in onNext is swallowed.
 */
package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import android.util.Log
import com.ralledex.weatherhd.view.fragment.VoiceFragment
import io.reactivex.observers.DisposableObserver

class VoiceTabObserver(
    private val voiceFragment: VoiceFragment
) : DisposableObserver<Any>() {

    companion object {

        private fun requestFeedAd(fragment: VoiceFragment) {
            VoiceFragment.requestFeedAd(fragment)
        }
    }

    override fun onNext(t: Any) {
        try {
            // Only a TabChangeEvent of type 2 continues; every other value returns at once.
            if (t !is TabChangeEvent || t.type != 2) return
            Log.i(voiceFragment.logTag, "ChangeHomeTabEvent.FOUR_PAGE2")
            // The request runs on the Looper of the thread that called onNext. It still fires if
            // this observer is disposed within the delay, because nothing removes the posted
            // callback.
            Handler().postDelayed({
                requestFeedAd(voiceFragment)
            }, 500)
        } catch (_: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
