/*
 * Holds a single shared mutable map that caches typefaces across the app.
 */
package common.lib.core.util

import android.graphics.Typeface

/** Typefaces by asset file name; callers lock on the map itself. */
object Typefaces {
    @JvmStatic
    val cache: MutableMap<String, Typeface?> = HashMap()
}
