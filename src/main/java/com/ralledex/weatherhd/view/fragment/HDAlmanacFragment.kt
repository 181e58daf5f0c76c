package com.ralledex.weatherhd.view.fragment

import android.widget.TextView
import app.dialog.CalendarDialog
import app.main.data.AppConfig
import app.main.data.CalendarRepository
import app.weather.fragment.AlmanacAdTwoListener
import app.weather.fragment.HDAlmanacDataCallback
import app.weather.fragment.HDAlmanacDateCallback
import app.weather.fragment.HDAlmanacTabObserver
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.utils.RxBus
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

/** Almanac page: the almanac of a day chosen in the date dialog (today at first). */
class HDAlmanacFragment : BaseFragment() {
    var dataList: List<HDCalendarDataBean.DataDTO>? = null
    var selectedDate: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    var calendarData: HDCalendarDataBean.DataDTO? = null
    private var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.fragment_almanac

    override fun initView() {
        findCachedViewById(R.id.tv_almanac_date)!!.setOnClickListener {
            CalendarDialog(requireContext(), selectedDate).apply { dateListener = HDAlmanacDateCallback(this@HDAlmanacFragment) }.show()
        }
        disposable = RxBus.subject.subscribeWith(HDAlmanacTabObserver(this))
        updateAlmanac()
    }

    /** Zero-pads selectedDate (the dialog sends "year-3-5") and loads its month; HDAlmanacDataCallback fills the page. */
    fun updateAlmanac() {
        val (year, month, day) = selectedDate.split("-").map { it.toInt() }
        selectedDate = "%04d-%02d-%02d".format(year, month, day)
        (findCachedViewById(R.id.tv_almanac_date) as TextView).text = "${year}年${month}月${day}日"
        CalendarRepository.loadCalendarData("$year/$month", HDAlmanacDataCallback(this))
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun loadAd(fragment: HDAlmanacFragment) {
            val activity = fragment.activity ?: return
            if (AppConfig.isAdReady) {
                GMFeedSimpleAdTwoUtils.init(activity, AlmanacAdTwoListener(fragment, activity))
                GMFeedSimpleAdTwoUtils.initPreloading()
            }
        }
    }
}
