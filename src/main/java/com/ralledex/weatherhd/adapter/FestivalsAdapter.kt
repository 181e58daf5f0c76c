/*
 * Fills each festival row through BaseQuickAdapter's convert, using the caller's mutable list as
 * the data.
 */
package com.ralledex.weatherhd.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.bean.HDFestivalsBean

/** A festival per row: name, date and the days left until it. */
class FestivalsAdapter(layoutRes: Int, list: MutableList<HDFestivalsBean.FestivalVOListDTO>) :
    BaseQuickAdapter<HDFestivalsBean.FestivalVOListDTO, BaseViewHolder>(layoutRes, list) {

    override fun convert(holder: BaseViewHolder, item: HDFestivalsBean.FestivalVOListDTO) {
        holder.setText(R.id.tv_holiday_name, item.name)
            .setText(R.id.tv_holiday_date, item.date)
            .setText(R.id.tv_holiday_days, if (item.days == 0) "今天" else "${item.days}天后")
    }
}
