/*
 * Lets the user add a city to the saved list by typing a name, tapping a suggested top city, or
 * locating the device. Typed text starts a QWeather lookup handled by GeoResultListener, and a
 * tapped search result goes straight to addCity. Top cities and the located position go through
 * getCityInfo and GeoLookupListener, which also end in addCity. addCity refuses a cityId that is
 * already saved; otherwise it saves a CityEntity, signals RxBus, and either shows a reward ad or
 * closes the screen. Results that arrive off the main thread, such as the top-city names, reach
 * the views by posting through mHandler on the main looper.
 */
package com.ralledex.weatherhd.view.activity

import com.gyf.immersionbar.ImmersionBar
import app.util.toast.ToastUtils
import com.ralledex.weatherhd.permission.PermissionDescInterceptor
import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.utils.LocationHelper
import app.listener.TopCityLoader
import app.listener.AddCityPermissionCallback
import app.listener.GeoResultListener
import app.listener.AddCityAdListener

import base.location.util.LocationUtils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.hjq.permissions.XXPermissions
import com.qweather.sdk.view.QWeather
import com.vmadalin.easypermissions.EasyPermissions
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.SearchAdapter
import com.ralledex.weatherhd.adapter.TopCityAdapter
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.CityBean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

/**
 * Implements EasyPermissions.PermissionCallbacks, so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied.
 */
class HDAddCityActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    val TAG = "AddCityActivity"
    /**
     * Message codes checked in mHandler.handleMessage: MSG_SHOW_SEARCH makes rv_search visible,
     * and MSG_REFRESH_TOP refreshes searchAdapter.
     */
    val MSG_SHOW_SEARCH = 1001
    val MSG_REFRESH_TOP = 1002
    private var searchAdapter: SearchAdapter? = null
    private var topCityAdapter: TopCityAdapter? = null
    /**
     * searchAdapter is built over this same list, so whatever fills it must then send
     * MSG_REFRESH_TOP or notify the adapter before the results redraw.
     */
    val cityList by lazy { ArrayList<CityBean>() }
    private val et_search by lazy { findViewById<AutoCompleteTextView>(R.id.et_search) }
    private val rv_search by lazy { findViewById<RecyclerView>(R.id.rv_search) }
    private val rv_top_city by lazy { findViewById<RecyclerView>(R.id.rv_top_city) }

    /**
     * TopCityAdapter holds this exact list, so updateCityNames clears and refills it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private val topCityNames: ArrayList<String> by lazy { ArrayList() }

    private var isAddPending = false


    override fun getLayoutId(): Int {
        return com.ralledex.weather.hd.R.layout.activity_add_city
    }

    override fun initView() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()
        //get引用Intent的数据
        val intent = intent
        if (intent != null) {
            val fromSplash = intent.getBooleanExtra("fromSplash", false)
        }
        // The loader runs on a GlobalScope coroutine, off the main thread, so any view work it
        // triggers has to be posted back to the main looper.
        GlobalScope.launch { TopCityLoader(this@HDAddCityActivity).load() }
        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener {
            hideKeyboard()
            // super.finish bypasses the override below, so the keyboard is hidden by hand first;
            // the net effect is the same as calling finish().
            super.finish()
        }
        findViewById<TextView>(R.id.toolbar_close_title).text = "添加城市"
        findViewById<TextView>(R.id.toolbar_close_title).setTextColor(
            ContextCompat.getColor(this, com.ralledex.weather.hd.R.color.color_333333)
        )
        // The reward ad is prepared only when AppConfig.isAdReady is set, and addCity checks the
        // same flag before trying to show it.
        if (AppConfig.isAdReady) {
            GMRVAdUtils.init(AddCityAdListener(this), this)
            GMRVAdUtils.initPreloading("")
        }
        // The threshold applies only to the AutoCompleteTextView's own dropdown; the watcher below
        // starts a lookup for any non-empty text, even a single character.
        et_search.threshold = 2
        // Tapping a search result saves it at once as a non-located city, because addCity's
        // isLocated defaults to false.
        searchAdapter = SearchAdapter(this, cityList,
            et_search.text.toString()) { bean -> addCity(bean) }
        rv_search.adapter = searchAdapter
        // A tapped top city is looked up by its name. With isLocated false, the location and
        // feature name are not used.
        topCityAdapter = TopCityAdapter(topCityNames) { item ->
            getCityInfo(
                item,
                false,
                "",
                ""

            )
        }
        // Lays the top-city names out three per row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        rv_top_city.adapter = topCityAdapter
        rv_top_city.layoutManager = gridLayoutManager
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Reads the whole field instead of the changed piece and starts one lookup per change,
            // so every keystroke in a non-empty field sends a request; clearing the field only
            // hides the results list.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val cityName = et_search.text.toString()
                if (!TextUtils.isEmpty(cityName)) {
                    QWeather.getGeoCityLookup(
                        this@HDAddCityActivity,
                        cityName,
                        GeoResultListener(this@HDAddCityActivity)
                    )
                } else {
                    rv_search.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        showCachedLocation()
        findViewById<TextView>(R.id.tvGetPos).setOnClickListener {
            hideKeyboard()
            // With permission granted, it locates if location services are on and otherwise opens
            // the settings. Without permission, the request is made only while services are on;
            // otherwise the settings screen opens first.
            if(XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                if (LocationUtils.isLocationEnabled(this)) {
                    locateCurrent()
                } else {
                    LocationUtils.openLocationSettings(this)
                }
            }else{
                if (LocationUtils.isLocationEnabled(this)) {
                    XXPermissions.with(this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .interceptor(PermissionDescInterceptor("用于获取城市定位"))
                        .request(AddCityPermissionCallback(this))
                }else{
                    LocationUtils.openLocationSettings(this)
                }
            }
        }
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    private fun hideKeyboard() {
        val focusedView = currentFocus
        if (focusedView != null) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }


    @RequiresApi(23)
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The same services check as the button path runs before locating, because a granted
        // permission alone does not mean location services are on.
        if (LocationUtils.isLocationEnabled(this)) {
            locateCurrent()

        } else {
             LocationUtils.openLocationSettings(this)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Shows the cached label of the last located place. timestamp is in epoch seconds, since it
     * is compared with currentTimeMillis()/1000. A value of 0 never expires, and a passed time
     * counts as no entry.
     */
    private fun showCachedLocation() {
        val dataStore = AppDataStore.getInstance()
        val key = AppConfig.LAST_LOCATION_KEY
        // A missing entity or one with null data leaves cached null, and the label stays as it
        // was.
        val cacheEntity = dataStore.settingDao.findByKey(key)
        var cached: Any? = null
        if (cacheEntity?.data != null) {
            // an expire time of 0 means the entry never expires
            val expireTime = cacheEntity.timestamp
            if (expireTime == 0L) {
                // The bytes are read back as a Java-serialized object; the String cast below
                // throws ClassCastException if some other type was stored under this key.
                val inputStream = ObjectInputStream(ByteArrayInputStream(cacheEntity.data!!))
                cached = inputStream.readObject()
                inputStream.close()
            } else if (expireTime > System.currentTimeMillis() / 1000) {
                val inputStream = ObjectInputStream(ByteArrayInputStream(cacheEntity.data!!))
                cached = inputStream.readObject()
                inputStream.close()
            }
        }
        val cachedLocation = cached as String?
        if (cachedLocation != null) {
            // Posted through mHandler so the view change runs on the main looper whichever thread
            // calls this; addCity calls it from the lookup listener's path.
            mHandler.post {
                findViewById<TextView>(R.id.tvCurLocation).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tvCurLocation).text =
                    cachedLocation
            }
        }
    }

    fun locateCurrent() {
        // The callback acts only on a non-null address; a null result leaves the screen unchanged.
        LocationHelper.requestLocation(this) { address ->
            if (address != null) {
                // A missing province, city or address line counts as empty, like featureName.
                val adminArea: String = address.adminArea.orEmpty()
                val locality: String = address.locality.orEmpty()
                val featureName: String = if (TextUtils.isEmpty(address.featureName)) "" else address.featureName
                val addressLine: String = address.getAddressLine(0).orEmpty()
                addressLine.replace(adminArea, "", false)
                    .replace(locality, "", false)
                    .replace(featureName, "", false)
                val lat: Double = address.latitude
                val lon: Double = address.longitude
                Log.i(TAG, "locationAddress: $lat   $lon")
                // The lookup string is "longitude,latitude", so longitude 116.4 and latitude 39.9
                // give "116.4,39.9". locality is passed as cityName but the listener only logs it.
                getCityInfo(locality, true, "${address.longitude},${address.latitude}", featureName)
            }

        }
    }

    /**
     * With isLocated true the lookup queries the coordinate string, otherwise the city name.
     * cityName and featureName go to the listener either way.
     */
    fun getCityInfo(
        cityName: String,
        isLocated: Boolean = false,
        location: String,
        featureName: String
    ) {
        // A GlobalScope launch runs on Dispatchers.Default, so the request starts off the calling
        // thread and is not cancelled when this activity finishes.
        GlobalScope.launch {
            QWeather.getGeoCityLookup(
                this@HDAddCityActivity,
                if (isLocated) location else cityName, GeoLookupListener(
                    this@HDAddCityActivity,
                    cityName,
                    isLocated,
                    featureName
                )
            )
        }
    }

    /**
     * Called both from the search adapter and from GeoLookupListener; isLocated is stored in the
     * CityEntity as given.
     */
    fun addCity(bean: CityBean, isLocated: Boolean = false) {
        var hasCity = false
        val cities = AppDataStore.getInstance().getCities()
        // Compares cityId against every saved city, so a match anywhere in the list marks a
        // duplicate, which then only shows a toast.
        for (city in cities) {
            if (city.cityId == bean.cityId) {
                hasCity = true
            }
        }
        // Re-reads the cached label, which a located lookup has just updated under
        // LAST_LOCATION_KEY, before the screen may close.
        showCachedLocation()
        if (!hasCity) {
            val cityEntity =
                CityEntity(bean.cityId, bean.cityName, isLocated, "")
            AppDataStore.getInstance().saveCity(cityEntity)
            // The RxBus value is posted on the main looper after saveCity has returned.
            mHandler.post { RxBus.subject.onNext(3) }
            // When ads are on and one is ready, the screen stays open for the reward ad; in every
            // other case it closes right after saving.
            if (AppConfig.isAdReady) {
                if (GMRVAdUtils.isReady()) {
                    GMRVAdUtils.showRewardAd(this)


                } else {
                    hideKeyboard()
                    super.finish()

                }
            } else {
                hideKeyboard()

                super.finish()
            }
        } else {
            mHandler.post { ToastUtils.show("不能一个城市添加两次！") }
        }
    }

    override fun finish() {
        // Every finish() on this activity hides the keyboard first.
        hideKeyboard()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with this request code re-runs locateCurrent, whatever resultCode is.
        if (requestCode == 0x375) {

            locateCurrent()


        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // The forwarding is what makes onPermissionsGranted and onPermissionsDenied run; the
        // XXPermissions request from the location button reports through AddCityPermissionCallback
        // instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    override fun onResume() {
        super.onResume()
        if (isAddPending) {
            isAddPending = false
        }
    }


    companion object {
        fun startActivity(context: Context, isFromSplash: Boolean = false) {
            val intent = Intent(context, HDAddCityActivity::class.java)
            intent.putExtra("fromSplash", isFromSplash)
            context.startActivity(intent)
        }

        /**
         * Touches the list and the adapter directly, so it must run on the main thread;
         * setTopCities makes sure of that by posting through mHandler.
         */
        fun updateCityNames(activity: HDAddCityActivity, cityNames: List<String>) {

            activity.topCityNames.clear()
            activity.topCityNames.addAll(cityNames)
            activity.topCityAdapter?.notifyDataSetChanged()
        }
    }

    // TopCityLoader calls this off the main thread; the names are applied on the main looper.
    fun setTopCities(names: ArrayList<String>) {
        mHandler.post { updateCityNames(this, names) }
    }

    /**
     * Bound to the main looper, so every post and message here runs on the UI thread. As an
     * anonymous inner object it holds a reference to this activity until its queued work has run.
     */
    @SuppressLint("HandlerLeak")
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SHOW_SEARCH) {
                findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                Log.e("Kotlin", "接收通过sendEmptyMessageDelayed()发送过来的消息")
            } else if (msg.what == MSG_REFRESH_TOP) {
                searchAdapter?.notifyDataSetChanged()
            }
        }
    }


}
