package app.weather.fragment

import com.ralledex.weatherhd.event.TabChangeEvent
import android.os.Handler
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment
import io.reactivex.observers.DisposableObserver

class CalendarRefreshObserver(private val fragment: HDCalendarFragment) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Only a TabChangeEvent of type 4 schedules a refresh, 500 ms later, on the looper of
        // the thread delivering the event.
        if (t is TabChangeEvent && t.type == 4) {
            Handler().postDelayed({ refreshCalendar(fragment) }, 500L)
        }
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}

    companion object {
        private fun refreshCalendar(fragment: HDCalendarFragment) {
            HDCalendarFragment.refreshCalendar(fragment)
        }
    }
}
