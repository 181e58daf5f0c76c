/*
 * Takes a calendar repository result and keeps its day list on the almanac fragment. It then looks
 * for the entry whose nian, zero-padded yue and ri match the fragment's selectedDate. For that
 * entry it stores calendarData and fills the almanac views: the tv_zodiac line with a week number,
 * the should and avoid lists, the wx fields, yuexiang, xingxiu, the festival and the solar term
 * text. requireView throws if the fragment has no view, so results must arrive while the view
 * exists.
 */
package app.weather.fragment

import app.main.data.CalendarRepository
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.view.fragment.HDAlmanacFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class HDAlmanacDataCallback(
    private val almanacFragment: HDAlmanacFragment
) : CalendarRepository.OnDataListener {

    override fun onSuccess(data: Any) {
        // 处理成功结果
        val bean = data as HDCalendarDataBean
        almanacFragment.dataList = bean.data
        // A null list returns early. Every matching entry is handled, so duplicate entries for one
        // date each rewrite the views and the last one wins.
        for (dto in almanacFragment.dataList ?: return) {
            // Values below 10 get a leading zero: yue 3 and ri 7 give "03" and "07", so the key
            // ends in "-03-07". A value of 12 stays "12". A null yue or ri throws from !!.
            val yue = if (dto.yue!! >= 10) dto.yue.toString() else "0${dto.yue}"
            val ri = if (dto.ri!! >= 10) dto.ri.toString() else "0${dto.ri}"
            val currentDate = "${dto.nian}-$yue-$ri"
            // This is plain string equality, so selectedDate must use the same zero-padded
            // year-month-day form to match.
            if (currentDate == almanacFragment.selectedDate) {
                almanacFragment.calendarData = dto
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val date = sdf.parse(almanacFragment.selectedDate)
                    val calendar = Calendar.getInstance()
                    // Weeks start on Monday. Week 1 is the first full Monday-to-Sunday week of the
                    // year, so days before the year's first Monday count in the previous year's
                    // last week.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.set(
                        Calendar.DAY_OF_WEEK,
                        Calendar.MONDAY
                    )
                    calendar.minimalDaysInFirstWeek =
                        7 // 设置格里高利历中第几个星期是某一年的第一个星期
                    calendar.time = date //设置具体日期
                    // Example: if a year starts on a Wednesday, its first Monday is day 6. Day 6
                    // is therefore week 1, and days 1 to 5 report the previous year's last week
                    // number.
                    val weekno = calendar[Calendar.WEEK_OF_YEAR]
                    val tvZodiac = almanacFragment.requireView().findViewById<TextView>(
                        R.id.tv_zodiac
                    )
                    // A null field in calendarData prints as the text "null" inside this template.
                    tvZodiac.text =
                        "${almanacFragment.calendarData?.gzNian}年 ${almanacFragment.calendarData?.gzYue}月 ${almanacFragment.calendarData?.gzRi}日 [属${almanacFragment.calendarData?.shengxiao}] ${almanacFragment.calendarData?.dddd} 第${weekno}周"
                } catch (e: ParseException) {
                    // A parse failure only prints the trace. tv_zodiac keeps its old text, and the
                    // views below are still filled.
                    e.printStackTrace()
                }
                val yi = almanacFragment.calendarData?.yi
                val ji = almanacFragment.calendarData?.ji
                // Each item is followed by one space, so a non-empty result ends with a space. A
                // null list gives an empty string.
                val sbYi = StringBuffer()
                val sbJi = StringBuffer()
                yi?.let {
                    for (str in it) {
                        sbYi.append(str).append(" ")
                    }
                }
                ji?.let {
                    for (str in it) {
                        sbJi.append(str).append(" ")
                    }
                }
                almanacFragment.requireView().findViewById<TextView>(R.id.tv_should).text =
                    sbYi.toString()
                almanacFragment.requireView().findViewById<TextView>(R.id.tv_avoid).text =
                    sbJi.toString()
                almanacFragment.requireView()
                    .findViewById<TextView>(R.id.tv_riwuxin).text =
                    almanacFragment.calendarData?.wxRi
                almanacFragment.requireView()
                    .findViewById<TextView>(R.id.tv_nianwuxin).text =
                    almanacFragment.calendarData?.wxNian
                almanacFragment.requireView()
                    .findViewById<TextView>(R.id.tv_yuewuxin).text =
                    almanacFragment.calendarData?.wxYue
                almanacFragment.requireView()
                    .findViewById<TextView>(R.id.tv_moon_phase).text =
                    almanacFragment.calendarData?.yuexiang
                almanacFragment.requireView()
                    .findViewById<TextView>(R.id.tv_constellation).text =
                    almanacFragment.calendarData?.xingxiu
                // An empty or null jieri shows "-". Otherwise the value is parsed as HTML, so any
                // tags in it are rendered rather than shown as text.
                almanacFragment.requireView().findViewById<TextView>(R.id.tv_festival).text =
                    if (TextUtils.isEmpty(almanacFragment.calendarData?.jieri)) "-" else Html.fromHtml(
                        almanacFragment.calendarData?.jieri
                    )

                // No empty check is made here. The two link fields go through Html.fromHtml, and
                // jieqiPass and jieqiNext are printed as they are.
                almanacFragment.requireView().findViewById<TextView>(R.id.tv_solar_term).text =
                    "${Html.fromHtml(almanacFragment.calendarData?.jieqiLink)}第${almanacFragment.calendarData?.jieqiPass}天  距离${
                        Html.fromHtml(
                            almanacFragment.calendarData?.jieqiNextLink
                        )
                    }还有${almanacFragment.calendarData?.jieqiNext}天"
                Log.e(
                    almanacFragment.logTag,
                    "calendarDataDTO::" + almanacFragment.calendarData
                )
            }
        }
    }
}
