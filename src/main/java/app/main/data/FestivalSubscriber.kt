/*
 * Observes a festivals response and passes its data to the listener only when the code is 200 and
 * the data is non-null. Other codes, null data and errors reach no listener; errors go only to
 * ResponseObserver.
 */
package app.main.data

import app.network.ResponseObserver
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.bean.ResponseBase
import io.reactivex.disposables.Disposable

class FestivalSubscriber(val listener: CalendarRepository.OnDataListener) : ResponseObserver<HDFestivalsBean>() {

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(responseBase: ResponseBase<HDFestivalsBean>) {
        super.onNext(responseBase)
        if (responseBase.code == 200) {
            val data = responseBase.data
            data?.let { listener.onSuccess(it) }
        }
    }
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
