package com.ralledex.weatherhd.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.main.data.AppConfig
import app.weather.widget.PopupAdListener
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ralledex.weatherhd.R

/** Picks one of the twelve constellations (取消 picks none); its feed container holds an ad when one fills. */
class FortuneConstellationPopup(context: Context, private val listener: OnSelectListener) : CenterPopupView(context) {
    interface OnSelectListener {
        fun onSelect(star: String?)
    }

    var feedContainer: FrameLayout? = null

    override fun getImplLayoutId() = R.layout.popup_fortune_constellation

    override fun onCreate() {
        super.onCreate()
        feedContainer = findViewById(R.id.feed_container_popup)
        val list = findViewById<LinearLayout>(R.id.ll_constellation)
        "白羊座 金牛座 双子座 巨蟹座 狮子座 处女座 天秤座 天蝎座 射手座 摩羯座 水瓶座 双鱼座".split(" ").chunked(4).forEach { names ->
            list.addView(LinearLayout(context).apply {
                names.forEach { name ->
                    addView(TextView(context).apply {
                        text = name
                        gravity = Gravity.CENTER
                        setPadding(0, 24, 0, 24)
                        setOnClickListener { listener.onSelect(name) }
                    }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
        findViewById<TextView>(R.id.tv_constellation_cancel).setOnClickListener { listener.onSelect(null) }
        if (AppConfig.isAdReady) {
            GMFeedSimpleAdTwoUtils.init(context, PopupAdListener(this, context as Activity))
            GMFeedSimpleAdTwoUtils.initPreloading()
        }
    }
}
