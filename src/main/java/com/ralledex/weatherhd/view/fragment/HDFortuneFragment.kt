package com.ralledex.weatherhd.view.fragment

import android.widget.TextView
import app.main.data.AppConfig
import app.main.data.ZodiacUtils
import app.network.ApiClient
import app.network.ResponseObserver
import app.weather.fragment.FortuneAdThreeListener
import app.weather.fragment.FortuneConstellationCallback
import app.weather.fragment.FortuneRefreshObserver
import app.weather.fragment.FortuneRewardListener
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.lxj.xpopup.core.BasePopupView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.bean.HDConstellationFortune
import com.ralledex.weatherhd.bean.ResponseBase
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.widget.FortuneConstellationPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Fortune page: the fortune of a constellation (today's sign at first) for 今日/明日/本周/本月, from the
 * backend; the name opens the popup that picks another constellation.
 */
class HDFortuneFragment : BaseFragment() {
    var constellation: String = ZodiacUtils.getZodiacSign()
    /** The period shown: 0 今日, 1 明日, 2 本周, 3 本月. */
    var selectedIndex = 0
    var popupView: BasePopupView? = null
    /** After a rewarded video the chosen constellation's fortune of the shown period is the reward. */
    val rewardType get() = selectedIndex
    val rewardKey get() = constellation
    private val fortunes = HashMap<String, HDConstellationFortune>()
    private var disposable: Disposable? = null
    private val periods = listOf(R.id.tv_fortune_today, R.id.tv_fortune_tomorrow, R.id.tv_fortune_week, R.id.tv_fortune_month)

    override fun getLayoutId() = R.layout.fragment_fortune

    override fun initView() {
        findCachedViewById(R.id.tv_fortune_name)!!.setOnClickListener {
            popupView = FortuneConstellationPopup(requireContext(), FortuneConstellationCallback(this)).apply { show() }
        }
        periods.forEachIndexed { i, id ->
            findCachedViewById(id)!!.setOnClickListener {
                selectedIndex = i
                showConstellation(constellation, getFortuneText(i))
            }
        }
        GMRVAdUtils.init(FortuneRewardListener(this), requireActivity())
        disposable = RxBus.subject.subscribeWith(FortuneRefreshObserver(this))
        refreshFortune(this)
    }

    fun getFortuneText(index: Int) = fortunes[constellation]?.texts?.getOrNull(index) ?: "加载中…"

    fun findReward(key: String) = fortunes[key]

    fun showReward(type: Int, reward: HDConstellationFortune?) =
        showConstellation(rewardKey, reward?.texts?.getOrNull(type) ?: "加载中…")

    /** Shows name and text; a constellation not loaded yet is asked from the backend and shown when it comes. */
    fun showConstellation(name: String, text: String) {
        (findCachedViewById(R.id.tv_fortune_name) as TextView).text = "$name ▾"
        (findCachedViewById(R.id.tv_fortune_text) as TextView).text = text
        periods.forEachIndexed { i, id -> findCachedViewById(id)!!.isSelected = i == selectedIndex }
        if (fortunes[name] == null) load(name)
    }

    private fun load(name: String) {
        val params = mapOf("name" to name, "date" to SimpleDateFormat("yyyy-MM-dd").format(Date()))
        ApiClient.Services.retrofit.weatherApi!!.getConstellation(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<HDConstellationFortune>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: ResponseBase<HDConstellationFortune>) {
                    super.onNext(t)
                    if (t.code != 200) return
                    fortunes[name] = t.data
                    if (name == constellation && view != null) showConstellation(name, getFortuneText(selectedIndex))
                }

                override fun onComplete() {}
            })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /** Reloads the shown fortune and loads the page's feed ad. */
        @JvmStatic
        fun refreshFortune(fragment: HDFortuneFragment) {
            if (fragment.view == null) return
            fragment.fortunes.clear()
            fragment.showConstellation(fragment.constellation, fragment.getFortuneText(fragment.selectedIndex))
            val activity = fragment.activity ?: return
            if (AppConfig.isAdReady) {
                GMFeedSimpleAdThreeUtils.init(activity, FortuneAdThreeListener(fragment, activity))
                GMFeedSimpleAdThreeUtils.initPreloading()
            }
        }
    }
}
