/*
 * Shows the first three days of the daily list, labelled 今天, 明天 and 后天 by position.
 */
package com.ralledex.weatherhd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.widget.plugin.PluginImageView

/** Today, tomorrow and the day after: icon, weather and temperature range. */
class Forecast3dAdapter(private val context: Context, private val list: ArrayList<WeatherDailyBean.DailyBean>) :
    RecyclerView.Adapter<Forecast3dAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_forecast3d, parent, false))

    /**
     * The cap at 3 keeps position inside the three labels; a shorter list simply shows fewer rows.
     */
    override fun getItemCount() = minOf(list.size, 3)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val day = list[position]
        /**
         * The label follows position only, so the list must start with today for the labels to be
         * right.
         */
        holder.itemView.findViewById<TextView>(R.id.tv_day).text = arrayOf("今天", "明天", "后天")[position]
        holder.itemView.findViewById<PluginImageView>(R.id.iv_icon).setImageResourceName(day.iconDay)
        holder.itemView.findViewById<TextView>(R.id.tv_text).text = day.textDay
        holder.itemView.findViewById<TextView>(R.id.tv_temp_range).text = "${day.tempMin}~${day.tempMax}°"
    }
}
