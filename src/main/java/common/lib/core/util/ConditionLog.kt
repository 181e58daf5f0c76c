/*
 * Writes informational messages to the Android log under one fixed tag.
 */
package common.lib.core.util

import android.util.Log

object ConditionLog {
    @JvmStatic
    fun log(msg: String) {
        Log.i("ConditionLog", msg)
    }
}
