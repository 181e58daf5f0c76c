/*
 * Binds each CityEntity's name into a row and reports a tap on that row's delete control to
 * OnDeleteListener by position. The list is the owner's own, so the owner's edits show after it
 * notifies the adapter.
 */
package com.ralledex.weatherhd.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.entity.CityEntity
import com.ralledex.weatherhd.R

/** Rows of HDCityManagerActivity: the city name and a delete control. */
class CityManagerAdapter(private val cities: List<CityEntity>, private val listener: OnDeleteListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnDeleteListener {
        fun onDelete(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_city_manager, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_city_name).text = cities[position].cityName
        holder.itemView.findViewById<View>(R.id.tv_delete).setOnClickListener {
            // adapterPosition is read at tap time, not at bind time. After earlier rows are
            // removed, the listener therefore gets the row's current index; it is NO_POSITION (-1)
            // while the row is itself being removed.
            listener.onDelete(holder.adapterPosition)
        }
    }

    override fun getItemCount() = cities.size
}
