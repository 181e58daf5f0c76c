/*
 * Sets the layout from getLayoutId on creation, then calls initView and then initViews, so
 * subclasses can look up views in either.
 */
package com.ralledex.weatherhd.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initViews()
    }
}
