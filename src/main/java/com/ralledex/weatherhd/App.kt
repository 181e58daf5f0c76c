/*
 * Publishes the application object as instance on creation, for App.getContext and getInstance;
 * reading it earlier throws, since it is lateinit. A daemon timer runs CountdownTimerTask at once
 * and then every 24 hours.
 */
package com.ralledex.weatherhd

import android.app.Application
import android.content.Context
import app.common.CountdownTimerTask
import java.util.Timer

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // 每天执行一次的重置任务
        Timer(true).schedule(CountdownTimerTask(), 0, 24 * 60 * 60 * 1000L)
    }

    companion object {
        // Read as App.instance and called as App.getInstance(); the getter's JVM name keeps them apart.
        @get:JvmName("instance")
        lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}
