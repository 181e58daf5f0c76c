/*
 * Binds each today-in-history entry into an item_today_history row through BaseQuickAdapter's
 * convert. Only year and title are shown, and the caller's mutable list serves as the data.
 */
package com.ralledex.weatherhd.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.bean.TodayHistoryBean

/** A today-in-history event per row: its year and title. */
class TodayHistoryAdapter(list: MutableList<TodayHistoryBean.ResultDTO>) :
    BaseQuickAdapter<TodayHistoryBean.ResultDTO, BaseViewHolder>(R.layout.item_today_history, list) {

    override fun convert(holder: BaseViewHolder, item: TodayHistoryBean.ResultDTO) {
        holder.setText(R.id.tv_history_year, item.year).setText(R.id.tv_history_title, item.title)
    }
}
