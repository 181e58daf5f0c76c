/*
 * Hosts the app's main screen, a non-swipeable pager of five fragments (WeatherFragment,
 * FortyDaysFragment, VoiceFragment, HDCalendarFragment, HDMyFragment), and switches between them
 * through five tab views whose handlers move the pager, restyle the tab labels and publish the tab
 * number on RxBus. initViews builds the pager and the tab listeners and subscribes an
 * EventObserver to RxBus, and onDestroy disposes that subscription. Location runs from
 * requestLocationPermission through locateCity and LocationHelper to handleLocationAddress, while
 * addCity stores a city in AppDataStore and records the first auto-located index in AppConfig.
 * Interstitial ads are requested through the GMCP utility objects on tab switches, after location,
 * on resume and around the back-key exit dialog, most of them only when AppConfig.isAdReady is
 * true.
 */
package com.ralledex.weatherhd.view

import com.gyf.immersionbar.ImmersionBar

import app.cache.entity.CityEntity
import app.common.data.AppDataStore
import com.ralledex.weatherhd.event.CityEvent
import com.ralledex.weatherhd.event.TabChangeEvent
import app.weather.hd.callbacks.AdShowListener
import app.weather.hd.callbacks.CityInfoCoroutine
import app.weather.hd.callbacks.TwoAdShowListener
import app.weather.hd.callbacks.EventObserver
import app.weather.hd.callbacks.ExitDialogCallback
import app.weather.hd.callbacks.FeatureGeoListener
import app.weather.hd.callbacks.ThreeAdShowListener
import app.weather.hd.callbacks.TwoAdLogListener
import app.weather.hd.callbacks.UnlimitedAdShowListener
import com.ralledex.weatherhd.permission.PermissionDescInterceptor
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.InstalledAppsPermissionCallback
import com.ralledex.weatherhd.utils.LocationHelper
import app.main.data.PrefsHelper
import com.ralledex.weatherhd.utils.RxBus
import app.main.data.SessionState
import com.ralledex.weatherhd.utils.UmengEvent

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.baidu.mobads.sdk.util.GMCPAdUtils
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kwad.sdk.R
import com.lxj.xpopup.core.BasePopupView
import com.qweather.sdk.view.QWeather
import com.umeng.analytics.MobclickAgent
import com.ralledex.weatherhd.App
import com.ralledex.weatherhd.R as AppR
import com.ralledex.weather.hd.R as HdR
import com.ralledex.weatherhd.adapter.ViewPagerAdapter
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.CityBean
import com.ralledex.weatherhd.view.dialog.RTExitDialogPopup
import com.ralledex.weatherhd.view.dialog.UserPermissionDialog
import com.ralledex.weatherhd.view.fragment.FortyDaysFragment
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment
import com.ralledex.weatherhd.view.fragment.HDMyFragment
import com.ralledex.weatherhd.view.fragment.VoiceFragment
import com.ralledex.weatherhd.view.fragment.WeatherFragment
import com.ralledex.weatherhd.widget.NoScrollViewPager

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class HDMainActivity : BaseActivity() {

    var isPermissionRequested = false
    /**
     * Holds the last shown permission or exit popup. requestLocationPermission and onKeyDown both
     * skip opening a popup while this one reports isShow(), so these two paths never stack one
     * popup on another.
     */
    var currentDialog: BasePopupView? = null
    private var disposable: Disposable? = null
    /**
     * Read by the exit-ad listener set in initExitAd and by showAdOrExit: when true, a closed ad,
     * a failed ad or no ready ad sends the task to the back. onKeyDown resets it to false before
     * each exit dialog, and nothing in this class sets it to true.
     */
    var isExitPending = false

    /**
     * The order here fixes the pager indexes the tab handlers use: 0 weather, 1 forty days, 2
     * voice, 3 calendar, 4 my.
     */
    val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Read from the "position" extra in onCreate and onNewIntent. It is -1 when the extra is
     * absent.
     */
    var position: Int = -1
    /**
     * Tab numbers are not pager indexes. Tab one is 1 and shows page 0, tab two is 2 and shows
     * page 1, voice is 3 and shows page 2, tab three is 4 and shows page 3, tab four is 5 and
     * shows page 4. Because the value starts at 1, a first tap on tab one only schedules
     * refreshAfterDelay.
     */
    var currentTab = 1 // 默认第一个
    companion object {
        /**
         * The extra is read back by onCreate, or by onNewIntent when an existing instance receives
         * the intent.
         */
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, HDMainActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
        /**
         * The switch runs only when another tab is active. currentTab is set first, so a repeated
         * tap does nothing. The handler then requests the unlimited ad, moves the pager to page 0
         * without animation, publishes TabChangeEvent(1), and paints tab one as selected and tabs
         * two to four as unselected. refreshAfterDelay runs on every tap, repeated ones included.
         */
        private fun onTabOneClick(activity: HDMainActivity, v: View?) {
            if (activity.currentTab != 1) {
                activity.currentTab = 1
                activity.showUnlimitedAd()
                activity.findViewById<NoScrollViewPager>(AppR.id.view_pager).setCurrentItem(0, false)
                RxBus.subject.onNext(TabChangeEvent(1))
                // R here is the imported com.kwad.sdk.R, so the selected text colour white comes
                // from that package's resources, while every other colour and drawable comes from
                // HdR.
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.drawable.tabitem_bg))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
            }
            activity.refreshAfterDelay()
        }

        /**
         * Same pattern as tab one, for page 1 and tab number 2. The ad step differs: when
         * AppConfig.isAdReady, it registers an AdShowListener, then shows the ad if GMCPAdUtils is
         * ready or only starts preloading if it is not. On a not-ready tap the ad is loaded but
         * not shown.
         */
        private fun onTabTwoClick(activity: HDMainActivity, v: View?) {
            if (activity.currentTab != 2) {
                activity.currentTab = 2
                if (AppConfig.isAdReady) {
                    GMCPAdUtils.init(activity, AdShowListener(activity))
                    if (!GMCPAdUtils.isReady()) {
                        GMCPAdUtils.initPreloading()
                    } else {
                        GMCPAdUtils.showInterstitialFullAd(activity)
                    }
                }
                activity.findViewById<NoScrollViewPager>(AppR.id.view_pager).setCurrentItem(1, false)
                RxBus.subject.onNext(TabChangeEvent(2))
                // This tells listeners which tab is now active, together with the current
                // currentCityIndex.
                EventBus.getDefault().post(CityEvent(AppConfig.currentCityIndex, 2))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.drawable.tabitem_bg))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
            }
            activity.refreshAfterDelay()
        }

        /**
         * Tab three sets currentTab to 4 and shows page 3, using GMCPTwoAdUtils with a
         * TwoAdLogListener. Unlike tab two, it publishes TabChangeEvent before moving the pager
         * and posts no CityEvent.
         */
        private fun onTabThreeClick(activity: HDMainActivity, v: View?) {
            if (activity.currentTab != 4) {
                activity.currentTab = 4
                if (AppConfig.isAdReady) {
                    GMCPTwoAdUtils.init(activity, TwoAdLogListener(activity))
                    if (!GMCPTwoAdUtils.isReady()) {
                        GMCPTwoAdUtils.initPreloading()
                    } else {
                        GMCPTwoAdUtils.showInterstitialFullAd(activity)
                    }
                }
                RxBus.subject.onNext(TabChangeEvent(4))
                activity.findViewById<NoScrollViewPager>(AppR.id.view_pager).setCurrentItem(3, false)
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.drawable.tabitem_bg))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
            }
            activity.refreshAfterDelay()
        }

        /**
         * Tab four sets currentTab to 5 and shows page 4. Its ad goes through GMCPThreeAdUtils
         * with a ThreeAdShowListener, following the same show-or-preload rule.
         */
        private fun onTabFourClick(activity: HDMainActivity, v: View?) {
            if (activity.currentTab != 5) {
                activity.currentTab = 5
                if (AppConfig.isAdReady) {
                    GMCPThreeAdUtils.init(activity, ThreeAdShowListener(activity))
                    if (!GMCPThreeAdUtils.isReady()) {
                        GMCPThreeAdUtils.initPreloading()
                    } else {
                        GMCPThreeAdUtils.showInterstitialFullAd(activity)
                    }
                }
                RxBus.subject.onNext(TabChangeEvent(5))
                activity.findViewById<NoScrollViewPager>(AppR.id.view_pager).setCurrentItem(4, false)
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.drawable.tabitem_bg))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
            }
            activity.refreshAfterDelay()
        }

        /**
         * The voice tab sets currentTab to 3, shows page 2 and posts CityEvent with tab 3. It
         * paints all four text tabs as unselected because the voice tab is an image. Unlike the
         * other handlers, it does not call refreshAfterDelay.
         */
        private fun onVoiceTabClick(activity: HDMainActivity, v: View?) {
            if (activity.currentTab != 3) {
                activity.currentTab = 3
                activity.showUnlimitedAd()
                RxBus.subject.onNext(TabChangeEvent(3))
                EventBus.getDefault().post(CityEvent(AppConfig.currentCityIndex, 3))
                activity.findViewById<NoScrollViewPager>(AppR.id.view_pager).setCurrentItem(2, false)
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_two)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_one)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_three)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setTextColor(ContextCompat.getColor(activity, HdR.color.card_schedule))
                activity.findViewById<TextView>(AppR.id.tv_tab_four)
                    .setBackground(ContextCompat.getDrawable(activity, HdR.color.color_f7f7f7))
            }
        }

        /**
         * Emits the plain Int 1 on RxBus, which reaches the EventObserver subscribed in initViews.
         * onActivityResult uses it.
         */
        private fun notifyRefresh() {
            RxBus.subject.onNext(1)
        }
    }

    var TAG = "MainActivity"

    override fun getLayoutId(): Int {
        return HdR.layout.activity_main
    }

    /**
     * Saves the city, then re-reads the full stored list, so the located index is counted against
     * the stored order including the new entry. Only a located city triggers the interstitial ad,
     * but RxBus gets 3 in both cases.
     */
    fun addCity(bean: CityBean, isLocation: Boolean) {
        Log.e(TAG, "location::${bean.location}   cityId::${bean.cityId} ")
        AppDataStore.getInstance()
            .saveCity(CityEntity(bean.cityId, bean.cityName, isLocation, bean.location))
        val cities = AppDataStore.getInstance().getCities()
        // 记录定位城市在列表中的位置
        for (i in cities.indices) {
            // While locatedCityIndex holds 999 it counts as unset, and the index of the first
            // auto-located city is stored there. Later matches are skipped because the value is no
            // longer 999. For example, with cities [A, B(auto), C(auto)] it becomes 1.
            if (AppConfig.locatedCityIndex == 999 && cities[i].autoLocate) {
                AppConfig.locatedCityIndex = i
            }
        }
        if (isLocation) {
            showInterstitialAd()
        }
        RxBus.subject.onNext(3)
    }

    @SuppressLint("ResourceAsColor")
    override fun initViews() {
        // Without fine location permission, a QWeather geo lookup for the fixed city name below
        // runs, and its result goes to FeatureGeoListener.
        if (!XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            QWeather.getGeoCityLookup(
                this,
                "北京",
                FeatureGeoListener(this, "", true, false)
            )
        }

        val immersionBar = ImmersionBar.with(this)
        // Colour int 0 is fully transparent ARGB, so the status bar shows the content behind it.
        immersionBar.statusBarColorInt(0)
        immersionBar.init()

        // 初始化 Fragment 列表
        fragments.add(WeatherFragment())
        fragments.add(FortyDaysFragment())
        fragments.add(VoiceFragment())
        fragments.add(HDCalendarFragment())
        fragments.add(HDMyFragment())

        // 创建 ViewPagerAdapter
        val adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        // 设置 ViewPager 的适配器和缓存页数
        findViewById<NoScrollViewPager>(AppR.id.view_pager).setAdapter(adapter)
        // With five pages, a limit of 5 covers all four pages beside the current one. Once
        // created, no page falls outside the retained range when tabs switch.
        findViewById<NoScrollViewPager>(AppR.id.view_pager).setOffscreenPageLimit(5)

        // Tab 点击监听器
        findViewById<RelativeLayout>(AppR.id.rl_tab_one).setOnClickListener { v: View? ->
            onTabOneClick(
                this,
                v
            )
        }
        findViewById<RelativeLayout>(AppR.id.rl_tab_two).setOnClickListener { v: View? ->
            onTabTwoClick(
                this,
                v
            )
        }
        // Tab three listens on its TextView, voice on an ImageView and the others on
        // RelativeLayout containers. The layout must keep these ids with these view types, or the
        // typed findViewById calls throw a ClassCastException.
        findViewById<TextView>(AppR.id.tv_tab_three).setOnClickListener { v: View? ->
            onTabThreeClick(
                this,
                v
            )
        }
        findViewById<ImageView>(AppR.id.iv_voice_tab).setOnClickListener { v: View? ->
            onVoiceTabClick(
                this,
                v
            )
        }
        findViewById<RelativeLayout>(AppR.id.rl_tab_four).setOnClickListener { v: View? ->
            onTabFourClick(
                this,
                v
            )
        }
        // TextUtils.isEmpty treats null as empty, so a null or empty id hides the label.
        if (TextUtils.isEmpty(SessionState.getDjId())) {
            findViewById<TextView>(AppR.id.tv_dj_id).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(AppR.id.tv_dj_id).setVisibility(View.VISIBLE)
            findViewById<TextView>(AppR.id.tv_dj_id).setText(SessionState.getDjId())
        }
        // EventObserver receives every RxBus value emitted here, including tab events and the 1
        // and 3 signals, until onDestroy disposes it.
        disposable = RxBus.subject.subscribeWith(EventObserver(this))
    }

    /**
     * While locatedCityIndex is 999, a location fix is requested and the resulting Address is
     * delivered to handleLocationAddress.
     */
    fun locateCity() {
        if (AppConfig.locatedCityIndex == 999) {
            LocationHelper.requestLocation(this, ::handleLocationAddress)
        } else {
            val cities = AppDataStore.getInstance().getCities()
            for (i in cities.indices) {
                if (AppConfig.locatedCityIndex == 999 && cities[i].autoLocate
                ) {
                    AppConfig.locatedCityIndex = i
                }
            }
            showInterstitialAd()
            RxBus.subject.onNext(3)
        }
    }

    /**
     * Registers a listener whose only effect is moveTaskToBack(true) after the ad closes or fails
     * to show, and only while isExitPending is true. It starts preloading when needed but never
     * shows the ad itself. showAdOrExit does that.
     */
    fun initExitAd() {
        GMCPTwoAdUtils.init(this, object : GMCPTwoAdUtils.GirdMenuStateListener {
            override fun onSuccess() {}
            override fun onError() {}
            override fun showVideoClosed() {
                if (isExitPending) {
                    moveTaskToBack(true)
                }
            }

            override fun onShowError() {
                if (isExitPending) {
                    moveTaskToBack(true)
                }
            }
        })
        if (!GMCPTwoAdUtils.isReady()) {
            GMCPTwoAdUtils.initPreloading()
        }
    }

    /**
     * Everything is skipped unless AppConfig.isAdReady. A ready ad is shown at once. Otherwise
     * preloading starts, and the listener's onSuccess shows the ad.
     */
    fun showInterstitialAd() {
        if (AppConfig.isAdReady) {
            GMCPTwoAdUtils.init(this, object : GMCPTwoAdUtils.GirdMenuStateListener {
                override fun onSuccess() {
                    GMCPTwoAdUtils.showInterstitialFullAd(this@HDMainActivity)
                }

                override fun onError() {}
                override fun showVideoClosed() {}
                override fun onShowError() {}
            })
            if (!GMCPTwoAdUtils.isReady()) {
                GMCPTwoAdUtils.initPreloading()
            } else {
                GMCPTwoAdUtils.showInterstitialFullAd(this)
            }
        }
    }

    /**
     * Same show-or-preload rule as showInterstitialAd, but through GMCPAdUnLimitUtils. Its
     * listener logs onSuccess and onError, and onSuccess shows the ad.
     */
    fun showUnlimitedAd() {
        if (AppConfig.isAdReady) {
            GMCPAdUnLimitUtils.init(this, object : GMCPAdUnLimitUtils.GirdMenuStateListener {
                override fun onSuccess() {
                    Log.e(TAG, "first one cp onSuccess")
                    GMCPAdUnLimitUtils.showInterstitialFullAd(this@HDMainActivity)
                }

                override fun onError() {
                    Log.e(TAG, "first one cp onError")
                }

                override fun showVideoClosed() {}
                override fun onShowError() {}
            })
            if (!GMCPAdUnLimitUtils.isReady()) {
                GMCPAdUnLimitUtils.initPreloading()
            } else {
                GMCPAdUnLimitUtils.showInterstitialFullAd(this)
            }
        }
    }

    /**
     * Each call posts its own one-second callback on a new Handler, so rapid tab taps queue
     * several permission checks.
     */
    fun refreshAfterDelay() {
        Handler().postDelayed({
            requestInstalledAppsPermission(this)
        }, 1000)
    }

    /**
     * Returns at once for a restricted session. The installed-apps request also needs an empty
     * timing_app_list preference, and its result goes to InstalledAppsPermissionCallback.
     */
    private fun requestInstalledAppsPermission(context: Context) {
        if (SessionState.isRestricted()) return
        if ("BAIDU".uppercase() == "VIVO" && TextUtils.isEmpty(
                PrefsHelper.getInstance().getString(
                    "timing_app_list"
                )
            )
        ) {
            //申请安装列表权限
            XXPermissions.with(context).permission("com.android.permission.GET_INSTALLED_APPS")
                .request(InstalledAppsPermissionCallback(context))
        }
    }

    /**
     * Without fine location permission, it shows an explaining dialog first. With the permission,
     * it goes straight to the XXPermissions request. Either way, a grant leads to locateCity.
     */
    fun requestLocationPermission() {
        if (!XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            // Returns early when the permission or exit popup is already on screen, so repeated
            // calls do not stack dialogs.
            if (currentDialog != null && currentDialog!!.isShow()) return

            // The exit ad is prepared before the dialog opens, so its moveTaskToBack listener is
            // registered while the dialog is up.
            this.initExitAd()
            val dialog = UserPermissionDialog(this)
            dialog.listener = object : UserPermissionDialog.OnPermissionListener {
                override fun onAgree() {
                    XXPermissions.with(this@HDMainActivity)
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .interceptor(PermissionDescInterceptor("用于获取城市定位"))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                locateCity()
                            }

                            // A denial is ignored here: no location is requested and no ad is
                            // shown.
                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            }
                        })
                }

                // Rejecting the dialog only leads to an interstitial ad. showInterstitialAd checks
                // AppConfig.isAdReady again itself.
                override fun onReject() {
                    if (AppConfig.isAdReady) {
                        showInterstitialAd()
                    }
                }
            }


            // The back key and outside taps do not dismiss this popup.
            dialog.popupInfo = core.popup.base.info.PopupOptions().apply {
                hasStatusBarShadow = false
                hasShadowBg = false
                dismissOnBackPressed = false
                dismissOnTouchOutside = false
            }
            dialog.show()
            currentDialog = dialog
        } else {
            // The permission is already granted, so the request runs without the dialog, and its
            // onGranted calls locateCity.
            XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(PermissionDescInterceptor("用于获取城市定位"))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        locateCity()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    }
                })
        }
    }

    /**
     * A ready ad is shown, and its exit listener from initExitAd later sends the task back if
     * isExitPending. With no ready ad, the task goes back at once when exit is pending. If neither
     * holds, nothing happens.
     */
    fun showAdOrExit() {
        if (GMCPTwoAdUtils.isReady()) {
            GMCPTwoAdUtils.showInterstitialFullAd(this)
        } else if (isExitPending) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, an analytics event with
        // LauncherType main_brought_to_front is sent before super.onCreate runs.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            val map: MutableMap<String, String> = HashMap()
            map["LauncherType"] = "main_brought_to_front"
            MobclickAgent.onEvent(
                App.instance,
                UmengEvent.click_BtnClick.eventId,
                map
            )
        }
        super.onCreate(savedInstanceState)
        position = intent.getIntExtra("position", -1)
        Log.i(TAG, " 1111position$position")
    }

    public override fun onResume() {
        super.onResume()
        // isLoggedIn works as a one-shot flag: it is cleared at once, so this ad sequence runs
        // only on the first resume after it is set.
        if (AppConfig.isLoggedIn) {
            AppConfig.isLoggedIn = false
            // This passes unless the session is restricted and ads are not ready. For example, a
            // restricted session with isAdReady true still passes.
            if (!SessionState.isRestricted() || AppConfig.isAdReady) {
                GMCPAdUnLimitUtils.init(this, UnlimitedAdShowListener(this))
                if (!GMCPAdUnLimitUtils.isReady()) {
                    GMCPAdUnLimitUtils.initPreloading()
                } else {
                    GMCPAdUnLimitUtils.showInterstitialFullAd(this)
                }

                // One second later, showDelayedAd checks isAdReady and !isSplashFinished again
                // before using GMCPTwoAdUtils.
                Handler().postDelayed({ showDelayedAd(this) }, 1000)
            }
            if (AppConfig.isAdReady && !AppConfig.isSplashFinished) {
                // At two seconds, after the one-second showDelayedAd, initAdsDelayed registers a
                // listener that does nothing and only preloads.
                Handler().postDelayed({ initAdsDelayed(this) }, 2000)
            }
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so EventObserver stops receiving RxBus values. It is
        // null if initViews never subscribed.
        disposable?.dispose()
        super.onDestroy()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onRestart() {
        super.onRestart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 887 triggers the refresh. Three hundred milliseconds later,
        // notifyRefresh emits 1 on RxBus.
        if (requestCode == 887) {
            Handler().postDelayed({
                notifyRefresh()
            }, 300)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Falls back to -1 when the new intent has no "position" extra.
        position = intent.getIntExtra("position", -1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key gets special handling only when ads are ready. Otherwise the default key
        // handling runs.
        if (AppConfig.isAdReady && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        ) {
            if (currentDialog == null || !currentDialog!!.isShow()) {
                // Before the dialog opens, the flag is cleared, so a stale true value cannot make
                // the exit-ad listener send the task back early.
                isExitPending = false
                initExitAd()
                val dialog = RTExitDialogPopup(this)
                dialog.listener = ExitDialogCallback(this)
                dialog.popupInfo = core.popup.base.info.PopupOptions().apply {
                    hasStatusBarShadow = false
                    hasShadowBg = false
                    dismissOnBackPressed = false
                    dismissOnTouchOutside = false
                }
                dialog.show()
                currentDialog = dialog
            }
            // Returns true whenever ads are ready, so the back key is consumed even while a popup
            // is already showing, and this path never finishes the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called one second after onResume. It re-checks isAdReady and !isSplashFinished because they
     * may have changed during the delay, then registers a TwoAdShowListener and shows or preloads.
     */
    private fun showDelayedAd(activity: HDMainActivity) {
        if (AppConfig.isAdReady && !AppConfig.isSplashFinished) {
            GMCPTwoAdUtils.init(activity, TwoAdShowListener(activity))
            if (!GMCPTwoAdUtils.isReady()) {
                GMCPTwoAdUtils.initPreloading()
            } else {
                GMCPTwoAdUtils.showInterstitialFullAd(activity)
            }
        }
    }

    /**
     * The listener here does nothing, so this only starts preloading when no ad is ready and never
     * shows one.
     */
    private fun initAdsDelayed(activity: HDMainActivity) {
        GMCPTwoAdUtils.init(activity, object : GMCPTwoAdUtils.GirdMenuStateListener {
            override fun onSuccess() {}
            override fun onError() {}
            override fun showVideoClosed() {}
            override fun onShowError() {}
        })

        if (!GMCPTwoAdUtils.isReady()) {
            GMCPTwoAdUtils.initPreloading()
        }
    }

    /**
     * The location callback. A null Address is ignored. Otherwise the city and district names and
     * a coordinate string are passed to CityInfoCoroutine.
     */
    private fun handleLocationAddress(address: Address?) {
        if (address != null) {
            // A missing province, city or address line counts as empty, so the lookup still runs.
            val provinceName = address.adminArea.orEmpty()
            val cityName = address.locality.orEmpty()
            // featureName can be null or empty, and both become "".
            var districtName = address.featureName
            if (TextUtils.isEmpty(districtName)) {
                districtName = ""
            }
            val addressDetail = address.getAddressLine(0).orEmpty()

            addressDetail.replace(provinceName, "").replace(cityName, "").replace(districtName, "")
            val latitude = address.latitude
            val longitude = address.longitude
            Log.i(TAG, "locationAddress: $latitude   $longitude")

            // Longitude comes first. For example, longitude 116.4 and latitude 39.9 give
            // "116.4,39.9".
            val location: String = address.longitude.toString() + "," + address.latitude
            // GlobalScope is not tied to this activity, so the coroutine keeps running even if the
            // activity is destroyed first.
            GlobalScope.launch { CityInfoCoroutine(this@HDMainActivity, true, location, cityName, districtName).invokeSuspend() }
        }
    }

}
