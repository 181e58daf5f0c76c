/*
 * Backs the per-city pager with a state-saving adapter, which destroys off-screen fragments and
 * keeps only their saved state.
 */
package com.ralledex.weatherhd.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One weather page per city. The caller refills the list with new pages, so every page counts as
 * changed on notifyDataSetChanged; only the current page is resumed.
 */
class ViewPagerTwoAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
     * refilled list is actually shown.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
