/*
 * eventId is the id sent for each constant; here it equals the constant's name.
 */
package com.ralledex.weatherhd.utils

/** Analytics event ids sent with MobclickAgent.onEvent. */
enum class UmengEvent(val eventId: String) {
    click_BtnClick("click_BtnClick")
}
