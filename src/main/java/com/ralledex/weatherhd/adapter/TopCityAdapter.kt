/*
 * Shows each top-city name as a TextView row and passes the tapped name to onClick. The row
 * layout's root must be a TextView, because binding casts it.
 */
package com.ralledex.weatherhd.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralledex.weatherhd.R

/** The top-city grid of HDAddCityActivity; a tapped name is handed to onClick. */
class TopCityAdapter(private val names: ArrayList<String>, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_top_city, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = names[position]
        (holder.itemView as TextView).text = name
        // The lambda captures the name bound now, so a recycled row reports its current city.
        holder.itemView.setOnClickListener { onClick(name) }
    }

    override fun getItemCount() = names.size
}
