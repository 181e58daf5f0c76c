/*
 * Wraps the backend calls and keeps a few values in shared preferences. Each public request method
 * builds a Retrofit observable from ApiClient.weatherApi and hands it to call. call runs the
 * request on the IO scheduler and reports back on the main thread through OnAdListener. The
 * password and the daily show counter are kept in PrefsHelper, so they outlive the process.
 */
package app.main.data

import app.network.ApiClient
import app.network.ResponseObserver
import com.google.gson.Gson
import com.ralledex.weatherhd.bean.ResponseBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object AdManager {
    /**
     * Returns the object itself, so callers written against an instance reach the same singleton.
     */
    val instance get() = this
    val counter = Counter()

    class Counter {
        // 当天广告展示次数清零
        fun resetDaily() = PrefsHelper.putLong("ad_show_count", 0L)
    }

    fun setPassword(password: String) = PrefsHelper.putString("password", password)

    fun verifyPassword(password: String) = password == PrefsHelper.getString("password")

    fun getCommonConfig(listener: OnAdListener) =
        call(ApiClient.weatherApi!!.getCommonConfig(HashMap()), listener)

    fun getHelpQuestions(listener: OnAdListener) =
        call(ApiClient.weatherApi!!.getHelpQuestions(HashMap()), listener)

    /** Sends the after-sales form as JSON {issueId, content, contact}. */
    fun submitAfterSales(issueId: String, content: String, contact: String, listener: OnAdListener) {
        // The body is the JSON object of these three keys. An empty issueId, meaning no question
        // was chosen, is sent unchanged.
        val json = Gson().toJson(mapOf("issueId" to issueId, "content" to content, "contact" to contact))
        call(ApiClient.weatherApi!!.submitAfterSales(json.toRequestBody("application/json".toMediaType())), listener)
    }

    // code 200 gives onSuccess(data) on the main thread; anything else, or a failed call, onFail().
    private fun <T> call(request: Observable<ResponseBase<T>>, listener: OnAdListener) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<T>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: ResponseBase<T>) {
                    super.onNext(t)
                    // A null data still counts as success and reaches the listener as Unit, so
                    // onSuccess cannot rely on the payload's type.
                    if (t.code == 200) listener.onSuccess(t.data ?: Unit) else listener.onFail()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onFail()
                }

                override fun onComplete() {}
            })
    }

    interface OnAdListener {
        fun onSuccess(data: Any)
        fun onFail()
    }
}
