/*
 * Maps today's month and day, in the default time zone, to a zodiac sign name using fixed start
 * and end days for each sign.
 */
package app.main.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object ZodiacUtils {
    fun getZodiacSign():String {

        // 创建SimpleDateFormat对象，用来解析日期字符串
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        
        // 通过setTime()方法以Date对象的形式为Calendar对象设置时间
        val calendar = Calendar.getInstance()
        
        try {
            // Formatting and then parsing the current time drops the time of day. The month and
            // day read below come out the same either way.
            calendar.setTime(sdf.parse(sdf.format(System.currentTimeMillis())))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        
        // 获取月份
        val month = calendar.get(Calendar.MONTH) + 1
        // 获取日期
        val day = calendar.get(Calendar.DATE)

        // Each branch covers the end of one month and the start of the next. For example, month 3,
        // day 21 matches the third branch, and the last branch spans December into January. Every
        // real month and day matches exactly one branch, so the empty-string result is not reached
        // for valid dates.
        return when {
            (month == 1 && day >= 20) || (month == 2 && day <= 18) -> "水瓶座"
            (month == 2 && day >= 19) || (month == 3 && day <= 20) -> "双鱼座"
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> "白羊座"
            (month == 4 && day >= 20) || (month == 5 && day <= 20) -> "金牛座"
            (month == 5 && day >= 21) || (month == 6 && day <= 21) -> "双子座"
            (month == 6 && day >= 22) || (month == 7 && day <= 22) -> "巨蟹座"
            (month == 7 && day >= 23) || (month == 8 && day <= 22) -> "狮子座"
            (month == 8 && day >= 23) || (month == 9 && day <= 22) -> "处女座"
            (month == 9 && day >= 23) || (month == 10 && day <= 23) -> "天秤座"
            (month == 10 && day >= 24) || (month == 11 && day <= 22) -> "天蝎座"
            (month == 11 && day >= 23) || (month == 12 && day <= 21) -> "射手座"
            (month == 12 && day >= 22) || (month == 1 && day <= 19) -> "摩羯座"
            else -> ""
        }
    }
}
