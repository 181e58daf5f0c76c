/*
 * Fills each menu row from HDPersonalCenterBean. icon is a drawable resource id and name a string
 * resource id, which is why setText receives it as a resource. Taps go through BaseAdapter's
 * callback.
 */
package com.ralledex.weatherhd.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.base.BaseAdapter
import com.ralledex.weatherhd.bean.HDPersonalCenterBean

/** The my tab's menu rows: icon and name. */
class PersonalCenterAdapter(activity: FragmentActivity, layoutRes: Int, list: List<HDPersonalCenterBean>) :
    BaseAdapter<HDPersonalCenterBean>(activity, layoutRes, list) {
    override fun bind(view: View, item: HDPersonalCenterBean, position: Int) {
        view.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.tv_name).setText(item.name)
    }
}
