/*
 * Subclassing TypeToken keeps the generic map type, so Gson can rebuild the cached calendar map.
 */
package app.main.data

import com.google.gson.reflect.TypeToken
import com.ralledex.weatherhd.bean.HDCalendarDataBean

class CalendarDataType : TypeToken<HashMap<String, HDCalendarDataBean>>()
