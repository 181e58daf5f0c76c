/*
 * Observes a today-in-history response and passes its data to the listener only when the code is
 * 200 and the data is non-null. Other codes, null data and errors reach no listener; errors go
 * only to ResponseObserver.
 */
package app.main.data

import app.network.ResponseObserver
import com.ralledex.weatherhd.bean.ResponseBase
import com.ralledex.weatherhd.bean.TodayHistoryBean
import io.reactivex.disposables.Disposable

class TodayHistorySubscriber(val listener: CalendarRepository.OnDataListener) : ResponseObserver<TodayHistoryBean>() {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(responseBase: ResponseBase<TodayHistoryBean>) {
        super.onNext(responseBase)
        if (responseBase.code == 200) {
            responseBase.data?.let { listener.onSuccess(it) }
        }
    }
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
