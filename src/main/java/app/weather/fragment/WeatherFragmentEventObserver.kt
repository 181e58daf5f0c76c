/*
 * Handles events for a WeatherFragment from an RxJava stream. A BaseEvent with a non-empty value
 * updates the weather background with that value. The integer 3 logs the located city index and
 * reloads the cities with true.
 */
package app.weather.fragment

import android.text.TextUtils
import android.util.Log
import app.common.BaseEvent
import app.main.data.AppConfig
import com.ralledex.weatherhd.view.fragment.WeatherFragment
import io.reactivex.observers.DisposableObserver

class WeatherFragmentEventObserver(private val weatherFragment: WeatherFragment) : DisposableObserver<Any>() {
    override fun onNext(o: Any) {
        try {
            // TextUtils.isEmpty is true for both null and "", so neither reaches the background
            // update.
            if (o is BaseEvent && !TextUtils.isEmpty(o.value)) {
                WeatherFragment.Companion.updateWeatherBackground(
                    weatherFragment,
                    o.value
                ) //更新天气背景
              
            }
        } catch (e: Exception) {}

        // This check sits outside the try block, so an exception thrown by loadCities is not
        // caught here.
        if (o is Int && o == 3) {
            Log.i(
                weatherFragment.TAG,
                " RxBus ：发送了通知" + AppConfig.locatedCityIndex)
            weatherFragment.loadCities(true)

        }

    }

    override fun onError(e: Throwable) {
      
    }

    override fun onComplete() {

    }
}
