/*
 * Inflates getLayoutId without attaching it to the container. Once the view exists, it runs
 * initView, initData and setupViews in that order. Views looked up through findCachedViewById are
 * cached by id and dropped in onDestroyView, so a recreated view never serves stale references.
 */
package com.ralledex.weatherhd.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * Defaults to the runtime class's simple name, so each subclass logs under its own name.
     */
    open val logTag: String = javaClass.simpleName
    private val cachedViews = HashMap<Int, View>()

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun setupViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        setupViews()
    }

    // Null while the fragment has no view; found views are kept until the view is destroyed.
    fun findCachedViewById(id: Int): View? =
        cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }

    open fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
