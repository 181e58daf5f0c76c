/*
 * Shared RecyclerView adapter. Rows are inflated from layoutRes with the given context and filled
 * by the subclass's bind. Clicks are forwarded to the IndexedCallback when one is set.
 */
package com.ralledex.weatherhd.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.view.callback.IndexedCallback

/**
 * One row per item of list, inflated from layoutRes; subclasses fill the row in bind and a tap on
 * a row goes to the callback.
 */
abstract class BaseAdapter<T>(val context: Context, private val layoutRes: Int, val list: List<T>) :
    RecyclerView.Adapter<BaseAdapter.Holder>() {
    private var callback: IndexedCallback<T>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    abstract fun bind(view: View, item: T, position: Int)

    fun setCallback(callback: IndexedCallback<T>) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        bind(holder.itemView, item, position)
        // position and item are captured at bind time, so a row moved without being rebound
        // reports its old index. With no callback set, taps do nothing.
        holder.itemView.setOnClickListener { callback?.onItem(position, item) }
    }

    override fun getItemCount() = list.size
}
