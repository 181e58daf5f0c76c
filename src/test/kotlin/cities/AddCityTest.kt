/*
 * Robolectric tests for adding cities: searching by name, picking a top city, locating by device
 * position, refusing duplicates, search labels, and the cached-location hint. Each test starts the
 * test servers, drops the store reference and empties the city table. Stored city ids are the main
 * result checked.
 */
package cities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import app.listener.GeoResultListener
import app.main.data.AppConfig
import com.google.gson.Gson
import com.qweather.sdk.bean.geo.GeoBean
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.view.activity.HDAddCityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.BareGeocoder
import support.TestServers
import support.placeDeviceAt
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class AddCityTest {
    /**
     * A getter rather than a stored value, so every use calls getInstance again after reset.
     */
    private val store get() = AppDataStore.getInstance()
    private fun ids() = store.getCities().map { it.cityId }
    private fun launch() = Robolectric.buildActivity(HDAddCityActivity::class.java).setup().get()
    private fun rv(a: HDAddCityActivity, id: Int) = a.findViewById<RecyclerView>(id)

    private fun search(name: String): HDAddCityActivity {
        val a = launch()
        a.findViewById<EditText>(R.id.et_search).setText(name)
        // The search runs asynchronously; the list is ready once it is visible and has at least
        // one row.
        waitUntil { rv(a, R.id.rv_search).run { visibility == View.VISIBLE && childCount > 0 } }
        return a
    }

    @Before fun reset() {
        TestServers.start()
        AppDataStore.instance = null
        store.cityDao.deleteAll()
    }

    // Job 5: typed name lists matches, a tap saves it and posts 3; a top-city tap adds by lookup.
    @Test fun typedAndTopCityAreAdded() {
        val events = mutableListOf<Any>()
        // Collects every bus event so the posted value 3 can be awaited; the subscription is
        // disposed at the end.
        val sub = RxBus.subject.subscribe { events += it }
        val a = search("北京")
        rv(a, R.id.rv_search).getChildAt(0).performClick()
        waitUntil { 3 in events }
        // The first search row for this name is expected to be city id 101010100.
        assertEquals(listOf("101010100"), ids())
        // Adding a city from the search list finishes the screen.
        assertTrue(a.isFinishing)
        val b = launch()
        // Index 1 of the top-city list is used, so at least two rows must exist.
        waitUntil { rv(b, R.id.rv_top_city).childCount > 1 }
        assertEquals("上海", (rv(b, R.id.rv_top_city).getChildAt(1) as TextView).text)
        rv(b, R.id.rv_top_city).getChildAt(1).performClick()
        waitUntil { "101020100" in ids() }
        sub.dispose()
    }

    // Current position: a place the geocoder names no province, city or address line for is added by
    // its position as the located city.
    @Config(shadows = [BareGeocoder::class])
    @Test fun currentPositionWithoutPlaceNames() {
        // The expected id is the same one the top-city pick for 上海 adds in the first test.
        placeDeviceAt(31.23, 121.47)
        launch().findViewById<View>(R.id.tvGetPos).performClick()
        waitUntil { store.getCities().any { it.autoLocate } }
        assertEquals(listOf("101020100"), ids())
    }

    // A stored city is refused with the toast; clearing the field hides the list.
    @Test fun duplicateRefusedAndEmptyFieldHidesList() {
        store.saveCity(CityEntity("101010100", "北京", false, ""))
        val a = search("北京")
        rv(a, R.id.rv_search).getChildAt(0).performClick()
        // The refusal is observed through the toast. The unchanged count and the screen that is
        // still open confirm nothing was saved or closed.
        waitUntil { ShadowToast.getTextOfLatestToast() == "不能一个城市添加两次！" }
        assertEquals(1, store.getCities().size)
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.et_search).setText("")
        // An empty query hides the list with GONE, not INVISIBLE.
        waitUntil { rv(a, R.id.rv_search).visibility == View.GONE }
    }

    // GeoResultListener labels: adm2 equal to name, empty adm2, empty province.
    @Test fun searchLabels() {
        val a = launch()
        val bean = Gson().fromJson("""{"code":"200","location":[
            {"id":"1","name":"A","adm1":"P","adm2":"A","country":"C"},
            {"id":"2","name":"B","adm1":"P","adm2":"","country":"C"},
            {"id":"3","name":"D","adm1":"","adm2":"E","country":"C"}]}""", GeoBean::class.java)
        GeoResultListener(a).onSuccess(bean)
        // Expected labels: when adm2 equals the name, the label is name - province; an empty adm2
        // gives province - name; an empty province gives country - name.
        assertEquals(listOf("A - P", "P - B", "C - D"), a.cityList.map { it.cityName })
    }

    // Cached last location: timestamp 0 and a future time show the label, a passed time hides it.
    @Test fun cachedLocationLabel() {
        val key = AppConfig.LAST_LOCATION_KEY
        store.putSetting(key, "海淀  中关村")
        // now is in seconds, the same unit as the setting's timestamp, so ±600 is ten minutes.
        val now = System.currentTimeMillis() / 1000
        for ((t, shown) in listOf(0L to true, now + 600 to true, now - 600 to false)) {
            val e = store.settingDao.findByKey(key)!!
            e.timestamp = t
            store.settingDao.insert(e)
            val a = launch()
            waitUntil { true }
            val v = a.findViewById<TextView>(R.id.tvCurLocation)
            // The timestamp serves as the failure message, naming the case that failed.
            assertEquals("$t", shown, v.visibility == View.VISIBLE)
            if (shown) assertEquals("海淀  中关村", v.text.toString())
        }
    }
}
