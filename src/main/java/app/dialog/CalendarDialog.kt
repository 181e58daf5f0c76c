/*
 * Shows a dialog with a Gregorian/lunar calendar picker that starts on a "year-month-day" string
 * and hands the picked date back through dateListener in the same dash-separated form. The init
 * block fills the view, parses the start date, applies Gregorian mode and wires the mode switch
 * and the confirm button. applyCalendarTheme changes the color and refresh mode. onConfirmClick
 * builds the result and dismisses the dialog. dateListener must be assigned before confirm is
 * tapped.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import app.common.rx.BaseDialog
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.widget.gregorianlunarcalendar.GregorianLunarCalendarView
import java.util.Calendar

/**
 * 日历选择对话框
 *
 * @param context 上下文
 * @param mLocalDate 选中日期
 */
class CalendarDialog(context: Context, val mLocalDate: String) : BaseDialog(context, com.ralledex.weather.hd.R.style.NormalDialog) {

    // 定义一个接口，用于接收选择的日期
    interface OnDateSelectedListener {
        fun onDateSelected(date: String)
    }

    var dateListener: OnDateSelectedListener? = null

    // The pickers start on mLocalDate ("year-month-day"); the switch picks Gregorian (theme 0) or lunar (1).
    init {
        setContentView(R.layout.dialog_calendar)
        // mLocalDate needs at least three dash-separated integer parts; zero-padded parts like
        // "03" parse to 3.
        mLocalDate.split("-").map { it.toInt() }.let {
            findViewById<GregorianLunarCalendarView>(R.id.calendar_view).setDate(it[0], it[1], it[2])
        }
        // Gregorian mode is applied before the radio listener is attached, so the first display
        // does not wait for a check-change event.
        applyCalendarTheme(this, 0)
        // Any checked id other than rb_lunar selects theme 0.
        findViewById<RadioGroup>(R.id.rg_calendar_mode)
            .setOnCheckedChangeListener { _, id -> applyCalendarTheme(this, if (id == R.id.rb_lunar) 1 else 0) }
        findViewById<View>(R.id.tv_confirm).setOnClickListener { onConfirmClick(this, it) }
    }

    /**
     * 主题切换方法
     *
     * @param dialog 对话框
     * @param theme 主题索引
     */
    private fun applyCalendarTheme(dialog: CalendarDialog, theme: Int) {
        // Theme values other than 0 and 1 change nothing.
        when (theme) {
            0 -> {
                val calendarView = dialog.findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
                calendarView.setThemeColor(calendarView.primaryColor)
                // The first refreshCalendar argument is true here and false for lunar mode; the
                // second is true in both.
                calendarView.refreshCalendar(true, true)
            }

            1 -> {
                val calendarView = dialog.findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
                calendarView.setThemeColor(calendarView.secondaryColor)
                calendarView.refreshCalendar(false, true)
            }
        }
    }

    /**
     * 确认点击方法
     *
     * @param dialog 对话框
     */
    private fun onConfirmClick(dialog: CalendarDialog, view: View) {
        // 获取日历控件
        val calendarView = dialog.findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
        // Calendar.MONTH is zero-based, so January reads 0 and is written as 1; parts are not
        // zero-padded.
        val calendarData = calendarView.calendarData
        // 构造一个String格式的日期字符串
        val selectedDate = StringBuilder()
            .append(calendarData.calendar[Calendar.YEAR])
            .append("-")
            .append(calendarData.calendar[Calendar.MONTH] + 1)
            .append("-")
            .append(calendarData.calendar[Calendar.DAY_OF_MONTH])
            .toString()

        // 调用接口中的方法，传递选中的日期
        dateListener!!.onDateSelected(selectedDate)
        dialog.dismiss()
    }

    /**
     * The body is empty and super is not called, so the back key does not close the dialog.
     */
    override fun onBackPressed() {

    }
}
