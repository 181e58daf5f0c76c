/*
 * Maps a weather icon code to a drawable id by building a resource name and looking it up at run
 * time, then shows that drawable in the ImageView.
 */
package com.ralledex.weatherhd.widget.plugin

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralledex.weatherhd.R

/** Shows the icon of a QWeather icon code ("100", or "100d" / "100n" with a day-night suffix). */
class PluginImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun setImageResourceName(name: String?) = setImageResource(iconRes(context, name))

    companion object {
        /** Drawable ic_<code>, tried with and without the suffix, else the default icon. */
        fun iconRes(context: Context, name: String?): Int {
            // A null name becomes the text "null". trimEnd drops every trailing d or n, so "100n"
            // is tried as "100n" and then as "100".
            for (n in listOf("$name", "$name".trimEnd('d', 'n'))) {
                val id = context.resources.getIdentifier("ic_$n", "drawable", context.packageName)
                if (id != 0) return id
            }
            return R.drawable.ic_weather_default
        }
    }
}
