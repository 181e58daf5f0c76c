package app.main.data

object DateUtils {
    fun isToday(time: Long?) = time != null && android.text.format.DateUtils.isToday(time)
}
