/*
 * Shows a scrollable list of festivals under a fixed title with a close button. When the screen is
 * built, it requests festival data off the main thread and passes results, back on the main
 * thread, to a subscriber wrapping a callback bound to this activity. A lazily created list is
 * handed to the adapter as its backing data.
 */
package com.ralledex.weatherhd.view.activity

import com.gyf.immersionbar.ImmersionBar
import app.listener.FestivalsCallback
import app.main.data.FestivalSubscriber
import app.network.ApiClient
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.adapter.FestivalsAdapter
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.HDFestivalsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("NonConstantResourceId")
class HDFestivalsActivity : BaseActivity() {

    companion object {

        /**
         * Launches the screen with an explicit intent and no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, HDFestivalsActivity::class.java))
        }
    }

    val festivals = lazy { mutableListOf<HDFestivalsBean.FestivalVOListDTO>() }

    lateinit var adapter: FestivalsAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_festivals
    }


    override fun initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

        val festivalsCallback = FestivalsCallback(this)

        // If weatherApi is null, the `!!` throws before any request is made.
        ApiClient.Services.retrofit.weatherApi?.getFestivals()!!
            .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
            .unsubscribeOn(Schedulers.io())//取消事件
            .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
            .retry(0)
            .subscribe(FestivalSubscriber(festivalsCallback))
        adapter = FestivalsAdapter(R.layout.common_remind_list_item_holiday, festivals.value)
        findViewById<RecyclerView>(R.id.mListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mListView).adapter = adapter
        findViewById<View>(R.id.toolbar_close_iv).setOnClickListener(::onCloseClick)
        findViewById<TextView>(R.id.toolbar_close_title).text = "节日大全"
        findViewById<TextView>(R.id.toolbar_close_title).setTextColor(ContextCompat.getColor(this, com.kwad.sdk.R.color.white))

    }


    /**
     * Finishing the activity closes the screen.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

}
