/*
 * Base RxJava observer for ResponseBase-wrapped responses that logs each response code and any
 * error, while subclasses must still supply onSubscribe and onComplete.
 */
package app.network

import android.util.Log

import com.ralledex.weatherhd.bean.ResponseBase

import io.reactivex.Observer

abstract class ResponseObserver<T> : Observer<ResponseBase<T>> {
    override fun onNext(t: ResponseBase<T>) {
        Log.i("confiInit", "Response=${t.code}")
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        Log.i("confiInit", "Throwable=${e.message}")
    }
}
