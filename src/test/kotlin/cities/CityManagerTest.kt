/*
 * Checks the city manager screen against the data store. Two saved cities appear as two rows;
 * deleting the first removes it from both the table and the screen's list; and the add control
 * launches the add-city screen.
 */
package cities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.activity.HDAddCityActivity
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class CityManagerTest {
    // Job 6: a delete removes the city from the database and the list; the add control opens add city.
    @Test fun deletesAndOpensAddCity() {
        AppDataStore.instance = null
        val store = AppDataStore.getInstance()
        store.cityDao.deleteAll()
        store.saveCity(CityEntity("101010100", "北京", false, ""))
        store.saveCity(CityEntity("101020100", "上海", false, ""))
        val a = Robolectric.buildActivity(HDCityManagerActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_city)
        // Rows load asynchronously, so the count is polled.
        waitUntil { rv.childCount == 2 }
        // Row 0 is expected to be the first saved city, 北京, since 上海 is the one that remains.
        rv.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        waitUntil { store.getCities().map { it.cityId } == listOf("101020100") }
        waitUntil { rv.childCount == 1 }
        assertEquals(listOf("上海"), a.cityItems.map { it.cityName })
        a.findViewById<View>(R.id.tv_add_city).performClick()
        // nextStartedActivity returns the intent recorded by the click.
        assertEquals(HDAddCityActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
