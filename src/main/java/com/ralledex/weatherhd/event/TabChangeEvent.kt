package com.ralledex.weatherhd.event

/** Posted on RxBus when the home tab changes; type is the tab's code. */
class TabChangeEvent(val type: Int)
