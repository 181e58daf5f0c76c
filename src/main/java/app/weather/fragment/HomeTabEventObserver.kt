/*
 * Listens on an RxJava stream for a TabChangeEvent of type 1. For each one it picks an ad kind at
 * random and starts it on the fragment 500 ms later. startFeedAd maps that number to one of four
 * WeatherItemFragment ad routines. Exceptions in onNext are swallowed, and onError and onComplete
 * do nothing.
 */
package app.weather.fragment

import android.os.Handler
import android.util.Log
import com.ralledex.weatherhd.event.TabChangeEvent
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment
import io.reactivex.observers.DisposableObserver
import java.util.Random

class HomeTabEventObserver(private val weatherFragment: WeatherItemFragment) : DisposableObserver<Any>()  {
    override fun onNext(o: Any) {
        try {
            if (o is TabChangeEvent && o.type == 1) {
                Log.i(weatherFragment.TAG, "ChangeHomeTabEvent.FOUR_PAGE4")
                // nextInt(5) gives 0 to 4. Both 3 and 4 fall to the else branch, so
                // initFeedAdThree is picked 40% of the time and each other branch 20%.
                val adType = Random().nextInt(5)
                // 启动消息队列，发送广告
                val handler = Handler()
                handler.postDelayed(Runnable { startFeedAd(adType, weatherFragment) }, 500)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }

    companion object {
        /**
         * Can also be called directly with a chosen number. Any value other than 0, 1 or 2,
         * negatives included, goes to initFeedAdThree.
         */
        @JvmStatic
        fun startFeedAd(adType: Int, fragment: WeatherItemFragment) {
            when (adType) {
                0 -> WeatherItemFragment.Companion.startFeedAdUnLimitOne(
                    fragment
                )
                1 -> WeatherItemFragment.Companion.initFeedAdOne(fragment)
                2 -> WeatherItemFragment.Companion.initFeedAdTwo(fragment)
                else -> WeatherItemFragment.Companion.initFeedAdThree(fragment)
            }
        }
    }

}
