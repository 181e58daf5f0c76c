/*
 * Delete handler for the city manager list: it removes the city from storage on a background
 * coroutine and drops the row from the screen list right away.
 */
package app.listener

import com.ralledex.weatherhd.adapter.CityManagerAdapter
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CityManagerAdapterClickListener(val activity: HDCityManagerActivity) :
    CityManagerAdapter.OnDeleteListener {
    override fun onDelete(position: Int) {
        val cityId = activity.cityEntities[position].cityId
        GlobalScope.launch {
            RemoveCityCoroutine(cityId).remove()
        }
        // The row is removed and the adapter notified without waiting for the database delete to
        // finish.
        activity.cityItems.removeAt(position)
        activity.adapter?.notifyItemRemoved(position)
    }
}
