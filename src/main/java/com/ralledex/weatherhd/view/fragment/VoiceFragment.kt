/*
 * Reads today's forecast aloud with Android TextToSpeech and shows a feed ad for the selected
 * city. A type-3 CityEvent picks a city from AppDataStore and starts the current-weather and
 * forecast requests. The companion's showDailyForecast then builds the spoken sentence from the
 * first daily entry plus windDirection and windScale, and speaks it. Utterance callbacks switch
 * between the pause icon and the replay row on the main thread through mainHandler. EventBus is
 * registered in initData and unregistered in onDestroy, the RxBus subscription is disposed in
 * onDestroyView, and the speech engine is stopped there and shut down in onDetach.
 */
package com.ralledex.weatherhd.view.fragment

import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import com.ralledex.weatherhd.event.CityEvent
import app.weather.fragment.loadWeatherForecast
import app.weather.fragment.VoiceTabObserver
import app.weather.fragment.WeatherNowCallback
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.base.BaseFragment
import io.reactivex.disposables.Disposable

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceFragment : BaseFragment() {
    /**
     * Null until initData creates the engine, so the safe calls in speak do nothing before that.
     */
    private var tts: TextToSpeech? = null
    /**
     * Set only in onCityEvent when the stored city list is non-empty; reading it earlier throws,
     * as lateinit does.
     */
    private lateinit var mCityId: String
    private var selectedIndex = 0
    private val TAG = "VoiceFragment"
    val handler: Handler = Handler()
    private var disposable: Disposable? = null
    /**
     * The last sentence spoken, replayed by the ll_pause_replay click; it stays empty until
     * showDailyForecast runs.
     */
    private var toSpeechStr = ""
    var windDirection = ""
    var humidity = ""
    private var windScale = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_voice
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        tts = TextToSpeech(
            requireActivity()
        ) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val usResult = tts!!.setLanguage(Locale.US)
                // The second setLanguage call is the one that takes effect, so the engine ends on
                // simplified Chinese; the US result is only logged.
                val zhResult = tts!!.setLanguage(Locale.SIMPLIFIED_CHINESE)
                val usNotSupport: Boolean = usResult == TextToSpeech.LANG_MISSING_DATA || usResult == TextToSpeech.LANG_NOT_SUPPORTED
                val chinaNotSupport: Boolean = zhResult == TextToSpeech.LANG_MISSING_DATA || zhResult == TextToSpeech.LANG_NOT_SUPPORTED
                Log.i("TTS", "US是否支持？--》$usNotSupport\nzh-CN是否支持？--》$chinaNotSupport")
                // Progress callbacks arrive on a TTS worker thread, so view changes are posted to
                // mainHandler; they are skipped once the view is gone.
                tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String) {
                        mainHandler.post( Runnable {
                            if (view == null) return@Runnable
                            (findCachedViewById(R.id.iv_pause) as ImageView).visibility = View.VISIBLE
                            (findCachedViewById(R.id.ll_pause_replay) as View).visibility = View.GONE
                            Log.i("TTS", "onStart-------utteranceId$utteranceId")
                        })
                    }

                    override fun onDone(utteranceId: String) {
                        mainHandler.post( Runnable {
                            if (view == null) return@Runnable
                            (findCachedViewById(R.id.iv_pause) as ImageView).visibility = View.GONE
                            (findCachedViewById(R.id.ll_pause_replay) as View).visibility = View.VISIBLE
                            Log.i("TTS", "onDone-------utteranceId$utteranceId")
                        })
                    }

                    override fun onError(utteranceId: String) {
                    }
                })
            }
        }

        (findCachedViewById(R.id.ll_pause_replay) as LinearLayout).setOnClickListener{
            // Speaks the same text again, flushing anything still queued.
            speak(toSpeechStr)
        }

        loadFeedAd()

        // The subscription is kept so onDestroyView can dispose it before the view goes.
        disposable = RxBus.subject.subscribeWith(
            VoiceTabObserver(this))
    }



    /**
     * Does nothing unless AppConfig.isAdReady and the fragment is attached to an activity; the ad
     * is shown only from the onSuccess callback.
     */
    private fun loadFeedAd(){
        if (AppConfig.isAdReady) {
            Log.i(TAG,"GMFeedSimpleAdUnLimitOneUtils 加载333")
            val activity = activity
            if (activity!=null){
                GMFeedSimpleAdTwoUtils.init(activity,object :
                    GMFeedSimpleAdTwoUtils.GirdMenuStateListener{
                    override fun onSuccess() {
                        // The lookup is null once the view is destroyed, and the ad may
                        // load after that.
                        if (findCachedViewById(R.id.feed_container_three) != null) {
                            findCachedViewById(R.id.feed_container_three)!!.visibility = View.VISIBLE
                            GMFeedSimpleAdTwoUtils.showAd(findCachedViewById(R.id.feed_container_three) as FrameLayout, activity)
                        }
                    }

                    override fun onError() {
                    }

                })
                GMFeedSimpleAdTwoUtils.initPreloading()
            }

        }
    }

    companion object {
        fun showDailyForecast(dailyForecast: List<WeatherDailyBean.DailyBean>,fragment:VoiceFragment) {
            // Only the first entry is used, taken as today; an empty list throws here.
            val dailyBean: WeatherDailyBean.DailyBean = dailyForecast[0]
            val todayMin = dailyBean.tempMin.toInt()
            val todayMax = dailyBean.tempMax.toInt()
            (fragment.findCachedViewById(R.id.tv_temp) as TextView).text = "${todayMin}~${todayMax}°"
            // With tempMin 3, tempMax 12 and textDay 晴, the label reads "3~12°" and the sentence
            // starts "今天3到12度晴", before the wind text is appended.
            val temperature = "今天" + "${todayMin}到${todayMax}度" + dailyBean.textDay
            fragment.toSpeechStr = temperature+ fragment.windDirection + fragment.windScale
            Log.i(fragment.TAG, "toSpeechStr: ${fragment.toSpeechStr}")
            fragment.speak(fragment.toSpeechStr)
        }

        /**
         * Lets code outside the fragment trigger the ad load.
         */
        fun requestFeedAd(fragment: VoiceFragment) {
           fragment. loadFeedAd()
        }


    }

    /**
     * Pitch and rate are set again on every call; QUEUE_FLUSH drops any pending utterance. The
     * fixed id "1234" means every progress callback carries the same id.
     */
    private fun speak(text: String) {
        tts?.setPitch(1.5f)
        tts?.setSpeechRate(0.6f)
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "1234")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Speech is stopped with the view, but the engine itself is kept until onDetach.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
        tts?.stop()
    }

    /**
     * shutdown releases the engine, but the tts field still points at it.
     */
    override fun onDetach() {
        super.onDetach()
        tts?.stop()
        tts?.shutdown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(TAG,"hidden: $hidden")

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so views and the request
     * calls are used from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: CityEvent) {
        when (event.type) {
            // Only type 3 is handled; any other type is ignored.
            3 -> {
                val index = event.index
                // The list is rebuilt from the data store on each event, so it reflects the latest
                // saved cities.
                cityList.clear()
                val cities = AppDataStore.getInstance().getCities()
                cityList.addAll(cities)
                if (cityList.size != 0) {
                    // The event's index selects the city; for example, index 1 with two stored
                    // cities gives the second city's id.
                    selectedIndex = index
                    mCityId = cityList[selectedIndex].cityId
                    // Current weather goes to WeatherNowCallback, and the forecast is loaded in a
                    // GlobalScope coroutine for the same city id.
                    QWeather.getWeatherNow(activity, mCityId, WeatherNowCallback(this, mCityId))
                    GlobalScope.launch { loadWeatherForecast(mCityId) }
                }
            }
        }
    }

    private val cityList = ArrayList<CityEntity>()

    override fun onResume() {
        super.onResume()
    }

    internal class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only code 1001 is handled, and its obj must be a String or the cast throws.
            when (msg.what) {
                1001 -> {
                    val message = msg.obj as String
                    Log.e("Kotlin", "接收通过sendEmptyMessageDelayed()发送过来的消息")
                }
            }
        }
    }

    /**
     * Bound to the main looper so that the TTS worker-thread callbacks can post view changes.
     */
    internal val mainHandler = MainHandler(Looper.getMainLooper())

}
