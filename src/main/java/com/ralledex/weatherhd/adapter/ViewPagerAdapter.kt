/*
 * Hands the caller's fragment list to a FragmentPagerAdapter. That adapter keeps each created
 * fragment in the FragmentManager and only detaches pages that are off screen.
 */
package com.ralledex.weatherhd.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The main screen's five pages. */
class ViewPagerAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
