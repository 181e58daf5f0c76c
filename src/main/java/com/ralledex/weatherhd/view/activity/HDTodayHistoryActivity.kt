package com.ralledex.weatherhd.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.TodayHistoryCallback
import app.main.data.TodayHistorySubscriber
import app.network.ApiClient
import com.gyf.immersionbar.ImmersionBar
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.TodayHistoryAdapter
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.TodayHistoryBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Today in history: the backend's list. It shares the titled list layout of the festivals screen. */
class HDTodayHistoryActivity : BaseActivity() {
    val historyData = lazy { mutableListOf<TodayHistoryBean.ResultDTO>() }
    var adapter: TodayHistoryAdapter? = null

    override fun getLayoutId() = R.layout.activity_festivals

    override fun initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        adapter = TodayHistoryAdapter(historyData.value)
        findViewById<RecyclerView>(R.id.mListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mListView).adapter = adapter
        findViewById<View>(R.id.toolbar_close_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_close_title).text = "历史上的今天"
        ApiClient.Services.retrofit.weatherApi!!.getTodayHistory()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TodayHistorySubscriber(TodayHistoryCallback(this)))
    }
}
