/*
 * Reads the top-city string array from resources and passes it to the add-city screen as a list.
 */
package app.listener

import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.view.activity.HDAddCityActivity

class TopCityLoader(val activity: HDAddCityActivity) {
    fun load() {
        val strings = activity.resources.getStringArray(R.array.top_city)
        val list = strings.toMutableList() as ArrayList<String>
        activity.setTopCities(list)
    }
}
