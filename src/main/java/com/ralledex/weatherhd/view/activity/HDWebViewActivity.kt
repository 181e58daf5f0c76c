package com.ralledex.weatherhd.view.activity

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.base.BaseActivity

/** Shows one page (url) under a title. */
class HDWebViewActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity?, url: String, title: String) {
            activity?.startActivity(
                Intent(activity, HDWebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_web

    override fun initViews() {
        findViewById<TextView>(R.id.toolbar_close_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url")!!)
    }
}
