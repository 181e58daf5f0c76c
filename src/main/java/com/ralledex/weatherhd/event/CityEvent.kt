package com.ralledex.weatherhd.event

/** Posted on greenrobot EventBus: index = current weather page, type = the tab it is for. */
class CityEvent(val index: Int, val type: Int)
