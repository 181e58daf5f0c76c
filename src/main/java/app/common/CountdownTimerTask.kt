/*
 * Periodic task that, unless the session is VIP, resets the ad counter's daily state. When the
 * stored day stamp is not today, it also saves the current time and zeroes the daily ad-show total
 * in preferences.
 */
package app.common

import android.util.Log
import app.main.data.AdManager
import app.main.data.DateUtils
import app.main.data.PrefsHelper
import app.main.data.SessionState
import java.util.TimerTask

class CountdownTimerTask : TimerTask() {
    override fun run() {
        Log.e("LHM", "CountdownTimeTask调用了")
        //首先判断是否是VIP,若是则不重置ad
        if (!SessionState.isVip) {
            //更新广告各种属性
            AdManager.counter.resetDaily()
            //重置当天广告展现属性
            //首要判断一下以前存储的日期是否是当天的
            //如果是,就继续用以前的日期
            //如果不是,说明还没到当天,则更新日期,重置is_to_day_ad_show_total
            val oldToDayTime = PrefsHelper.getInstance().get<Long>("to_day_time")
            // Only the first run on a new day rewrites both keys; later runs that day leave them
            // alone.
            if (!DateUtils.isToday(oldToDayTime)) {
                val newToDayTime = System.currentTimeMillis()
                //更新时间
                PrefsHelper.getInstance()
                    .put("to_day_time", newToDayTime)
                //更新广告展示数量
                PrefsHelper.getInstance().put("is_to_day_ad_show_total", 0L)
            }
        }
    }
}
