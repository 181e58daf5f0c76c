/*
 * Holds session flags: an in-memory VIP flag, whether ads show (true until stored otherwise), the
 * manifest's CHANNEL meta-data and a stored id.
 */
package app.main.data

import android.content.pm.PackageManager
import com.ralledex.weatherhd.App

object SessionState {
    // Not VIP unless set (only a test does): the purchase check stays in force.
    private var vip = false

    // Read as the property isVip and called as isVip(); the getter's JVM name keeps them apart.
    val isVip: Boolean
        @JvmName("isVipValue") get() = vip

    fun isVip() = vip

    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    fun getIsShowAd() = PrefsHelper.getBoolean("is_show_ad", true)

    fun isRestricted() = false

    fun channelId(): String? = App.getContext().let {
        // Null when the manifest has no meta-data or no CHANNEL entry; toString also turns a
        // numeric value into text.
        it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData?.get("CHANNEL")?.toString()
    }

    fun getDjId(): String? = PrefsHelper.getString("dj_id")
}
