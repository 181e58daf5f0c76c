/*
 * Receives objects from an Rx stream on behalf of HDMainActivity and checks each one against
 * HDActiveBean, DeviceBean and TabChangeEvent by its runtime type. A TabChangeEvent goes on to the
 * activity check only when its type is 5. Errors and completion are ignored.
 */
package app.weather.hd.callbacks

import com.ralledex.weatherhd.event.TabChangeEvent
import app.main.data.AppConfig
import com.ralledex.weatherhd.bean.DeviceBean
import com.ralledex.weatherhd.bean.HDActiveBean
import com.ralledex.weatherhd.view.HDMainActivity
import io.reactivex.observers.DisposableObserver

class EventObserver(private val activity: HDMainActivity) :
        DisposableObserver<Any>() {
    override fun onNext(o: Any) {
        if (o is HDActiveBean) {
            if (!AppConfig.isAdReady) {
            }
        }
        if (o is DeviceBean) {
        }
        if (o is TabChangeEvent) {
            if (o.type == 5) {
                if (activity != null) {
                } else {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
