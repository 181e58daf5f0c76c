package com.ralledex.weatherhd.view.fragment

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CalendarDialog
import app.main.data.CalendarRepository
import app.main.data.FestivalSubscriber
import app.main.data.TodayHistorySubscriber
import app.network.ApiClient
import app.weather.fragment.CalendarDateListener
import app.weather.fragment.CalendarRefreshObserver
import app.weather.fragment.FestivalsCallback
import app.weather.fragment.HDCalendarDataCallback
import app.weather.fragment.HistoryCallback
import app.weather.core.util.LunarDate
import com.necer.calendar.Miui10Calendar
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.FestivalsAdapter
import com.ralledex.weatherhd.adapter.TodayHistoryAdapter
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.bean.TodayHistoryBean
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.view.activity.HDFestivalsActivity
import com.ralledex.weatherhd.view.activity.HDTodayHistoryActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/** Calendar tab: the month calendar, the selected day's almanac, the next festivals and today in history. */
class HDCalendarFragment : BaseFragment() {
    var dataList: List<HDCalendarDataBean.DataDTO>? = null
    /** The selected day as "yyyy-MM-dd", the form HDCalendarDataCallback matches. */
    var selectedDate = ""
    var calendarData: HDCalendarDataBean.DataDTO? = null
    val festivalList = lazy { mutableListOf<HDFestivalsBean.FestivalVOListDTO>() }
    val historyList = lazy { mutableListOf<TodayHistoryBean.ResultDTO>() }
    var festivalAdapter: FestivalsAdapter? = null
    var historyAdapter: TodayHistoryAdapter? = null
    private var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.fragment_calendar

    override fun initView() {
        val calendar = findCachedViewById(R.id.miui10Calendar) as Miui10Calendar
        calendar.onDateChanged = ::onDaySelected
        festivalAdapter = FestivalsAdapter(R.layout.common_remind_list_item_holiday, festivalList.value)
        historyAdapter = TodayHistoryAdapter(historyList.value)
        (findCachedViewById(R.id.rv_calendar_festival) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = festivalAdapter
        }
        (findCachedViewById(R.id.rv_calendar_history) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = historyAdapter
        }
        findCachedViewById(R.id.tv_festival_more)!!.setOnClickListener { HDFestivalsActivity.startActivity(requireContext()) }
        findCachedViewById(R.id.tv_history_more)!!.setOnClickListener {
            startActivity(Intent(requireContext(), HDTodayHistoryActivity::class.java))
        }
        findCachedViewById(R.id.tv_calendar_date)!!.setOnClickListener {
            CalendarDialog(requireContext(), selectedDate).apply { dateListener = CalendarDateListener(this@HDCalendarFragment) }.show()
        }
        disposable = RxBus.subject.subscribeWith(CalendarRefreshObserver(this))
        refreshCalendar(this)
    }

    override fun initData() {
        val api = ApiClient.Services.retrofit.weatherApi!!
        api.getFestivals().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(FestivalSubscriber(FestivalsCallback(this)))
        api.getTodayHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TodayHistorySubscriber(HistoryCallback(this)))
    }

    // The month is loaded under the key "year/month" (month not zero-padded).
    private fun onDaySelected(year: Int, month: Int, day: Int) {
        selectedDate = "%04d-%02d-%02d".format(year, month, day)
        (findCachedViewById(R.id.tv_calendar_date) as TextView).text =
            "${year}年${month}月${day}日  农历" + LunarDate(Calendar.getInstance().apply { set(year, month - 1, day) })
        CalendarRepository.loadCalendarData("$year/$month", HDCalendarDataCallback(this))
    }

    fun refreshUi() {
        val data = calendarData ?: return
        (findCachedViewById(R.id.tv_calendar_lunar) as TextView).text =
            "${data.gzNian}年 ${data.gzYue}月 ${data.gzRi}日 [属${data.shengxiao}] ${data.dddd}"
        (findCachedViewById(R.id.tv_calendar_yi) as TextView).text = "宜  " + data.yi.orEmpty().joinToString(" ")
        (findCachedViewById(R.id.tv_calendar_ji) as TextView).text = "忌  " + data.ji.orEmpty().joinToString(" ")
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /** Selects the selected day again: redraws the calendar and reloads its almanac. */
        @JvmStatic
        fun refreshCalendar(fragment: HDCalendarFragment) {
            val calendar = fragment.findCachedViewById(R.id.miui10Calendar) as? Miui10Calendar ?: return
            val day = calendar.selected
            calendar.select(day[Calendar.YEAR], day[Calendar.MONTH] + 1, day[Calendar.DAY_OF_MONTH])
        }
    }
}
