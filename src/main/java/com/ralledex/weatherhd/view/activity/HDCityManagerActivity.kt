/*
 * Keeps the screen's cities in cityItems, reloaded from AppDataStore on every onResume and shown
 * by CityManagerAdapter. The adapter's delete taps go to CityManagerAdapterClickListener.
 * loadedCount holds the size after the last reload, and finish compares against it to decide
 * whether the edited list is written back through CityListUpdateAction. The feed and interstitial
 * ad helpers are set up and preloaded only when AppConfig.isAdReady.
 */
package com.ralledex.weatherhd.view.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.entity.CityEntity
import app.common.data.AppDataStore
import app.listener.CityListUpdateAction
import app.listener.CityManagerAdListener
import app.listener.CityManagerAdapterClickListener
import app.listener.CityManagerInterstitialAdListener
import app.main.data.AppConfig
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.gyf.immersionbar.ImmersionBar
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.CityManagerAdapter
import com.ralledex.weatherhd.base.BaseActivity
import support.kit.common.AppUtils

/**
 * Lists the saved cities; a row's delete removes that city, and the add control opens HDAddCityActivity.
 */
class HDCityManagerActivity : BaseActivity() {
    val cityItems = ArrayList<CityEntity>()
    // The same list as cityItems, so an id read by position stays in step with the rows removed.
    val cityEntities: List<CityEntity> get() = cityItems
    var adapter: CityManagerAdapter? = null
    private var loadedCount = 0

    override fun getLayoutId() = R.layout.activity_city_manager

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_close_title).text = "城市管理"
        // The adapter holds cityItems itself, so clearing and refilling that list in onResume
        // needs only notifyDataSetChanged.
        adapter = CityManagerAdapter(cityItems, CityManagerAdapterClickListener(this))
        findViewById<RecyclerView>(R.id.rv_city).adapter = adapter
        findViewById<TextView>(R.id.tv_add_city).setOnClickListener {
            AppUtils.startActivity(this, HDAddCityActivity::class.java, false, null)
        }
        if (AppConfig.isAdReady) {
            GMFeedSimpleAdOneUtils.init(this, CityManagerAdListener(this))
            GMFeedSimpleAdOneUtils.initPreloading()
            GMCPThreeAdUtils.init(this, CityManagerInterstitialAdListener(this))
            GMCPThreeAdUtils.initPreloading()
        }
    }

    // Read again on every return, so a city added meanwhile (which reloaded the pages itself) shows.
    override fun onResume() {
        super.onResume()
        cityItems.clear()
        cityItems.addAll(AppDataStore.getInstance().getCities())
        // Reset on every reload, so only size changes made on this screen after it count as edits.
        loadedCount = cityItems.size
        adapter?.notifyDataSetChanged()
    }

    // After deletions the list as it stands is stored, then the weather pages reload (3 on RxBus).
    override fun finish() {
        // Only the size is compared: with 5 cities loaded and 2 deleted, 3 remain, so the list is
        // stored; with no deletion nothing is written. toList hands over a copy.
        if (cityItems.size != loadedCount) CityListUpdateAction(this)(cityItems.toList())
        super.finish()
    }
}
