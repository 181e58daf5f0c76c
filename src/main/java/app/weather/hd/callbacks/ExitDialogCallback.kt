/*
 * Maps the exit dialog's choices onto the activity's isExitPending flag. Exit only clears the
 * flag, skip clears it and cancel sets it, and both skip and cancel then call showAdOrExit.
 */
package app.weather.hd.callbacks

import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.dialog.RTExitDialogPopup

class ExitDialogCallback(private val activity: HDMainActivity) : RTExitDialogPopup.OnExitListener {
    override fun onExit() {
        activity.isExitPending = false

    }

    override fun onSkip() {
        activity.isExitPending = false
        activity.showAdOrExit()
    }

    override fun cancel() {
        activity.isExitPending = true
        activity.showAdOrExit()
    }
}
