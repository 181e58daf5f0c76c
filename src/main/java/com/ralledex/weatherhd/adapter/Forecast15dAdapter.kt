/*
 * Lays out the 15-day forecast as columns. The owner must set minTemp and maxTemp to the span of
 * the whole list before binding, so that every column's bar is drawn on one scale.
 */
package com.ralledex.weatherhd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.widget.plugin.PluginImageView

/**
 * One column per day: date, icon, weather, high, a bar spanning the day's range on the scale from
 * [minTemp] to [maxTemp], and low.
 */
class Forecast15dAdapter(private val context: Context, private val list: ArrayList<WeatherDailyBean.DailyBean>) :
    RecyclerView.Adapter<Forecast15dAdapter.Holder>() {
    var minTemp = 0
    var maxTemp = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_forecast15d, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val day = list[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_day).text = day.fxDate?.substring(5) ?: ""
        view.findViewById<PluginImageView>(R.id.iv_icon).setImageResourceName(day.iconDay)
        view.findViewById<TextView>(R.id.tv_text).text = day.textDay
        view.findViewById<TextView>(R.id.tv_temp_max).text = "${day.tempMax}°"
        view.findViewById<TextView>(R.id.tv_temp_min).text = "${day.tempMin}°"
        // Gives pixels per degree: 60 dp spread over the list's range, with the range floored at 1
        // so it never divides by zero. For example, density 2, maxTemp 30 and minTemp 10 give
        // 2*60/20 = 6 px per degree.
        val scale = view.resources.displayMetrics.density * 60 / maxOf(maxTemp - minTemp, 1)
        val bar = view.findViewById<View>(R.id.v_bar)
        bar.layoutParams = (bar.layoutParams as FrameLayout.LayoutParams).apply {
            // The bar starts lower by the day's distance below the list's highest temperature.
            // Continuing the example, tempMax 25 gives a top margin of 30 px, and tempMin 15 gives
            // a height of (25-15)*6 = 60 px. tempMax and tempMin are strings, so non-numeric text
            // throws here.
            topMargin = ((maxTemp - day.tempMax.toInt()) * scale).toInt()
            height = ((day.tempMax.toInt() - day.tempMin.toInt()) * scale).toInt()
        }
    }
}
