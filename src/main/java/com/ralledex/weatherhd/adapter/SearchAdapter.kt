/*
 * Lists search results as single-TextView rows. The row layout's root must be a TextView, since
 * onBindViewHolder casts it.
 */
package com.ralledex.weatherhd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.bean.CityBean

/** Matches of the typed name in HDAddCityActivity; a tapped row is handed to onClick. */
class SearchAdapter(
    private val context: Context, private val cities: ArrayList<CityBean>, keyword: String,
    private val onClick: (CityBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_city_name, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = cities[position]
        (holder.itemView as TextView).text = bean.cityName
        // The listener captures the bean bound now. Rebinding replaces it, so a recycled row
        // always reports the city it currently shows.
        holder.itemView.setOnClickListener { onClick(bean) }
    }

    override fun getItemCount() = cities.size
}
