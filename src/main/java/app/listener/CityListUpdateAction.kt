package app.listener

import app.cache.entity.CityEntity
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CityListUpdateAction(val activity: HDCityManagerActivity) : (List<CityEntity>) -> Unit {
    /**
     * Returns before the update finishes. The launched job is not tied to the activity's lifetime;
     * once the list is stored, 3 goes out on RxBus from the main looper so the weather pages reload.
     */
    override fun invoke(cities: List<CityEntity>) {
        // Replaces the stored cities with the new list in the background
        GlobalScope.launch { UpdateCitiesCoroutine(cities).update(); activity.runOnUiThread { RxBus.subject.onNext(3) } }
    }
}
