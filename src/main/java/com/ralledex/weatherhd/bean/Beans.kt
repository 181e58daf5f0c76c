/*
 * Holds the plain data classes: the backend envelope; the city, fortune, almanac, config,
 * festival, help-question and history records; and screen-only menu items. The classes without
 * constructor parameters start from their declared defaults, such as empty strings, empty lists, 0
 * and null. A key missing from the JSON leaves that default in place.
 */
package com.ralledex.weatherhd.bean

// Beans of the app's backend (Gson: JSON keys == field names) and of its screens.

/** code 200 = success; data is typed T so callers read it as non-null and with ?.let. */
class ResponseBase<T>(val code: Int, val msg: String?, val data: T)

class CityBean {
    var cityId: String = ""
    var cityName: String = ""
    var location: String = ""
    var favor: Boolean = false
    var cnty: String = ""
    var adminArea: String = ""
}

/**
 * Empty types: Gson maps any JSON object onto them and keeps none of its values.
 */
class DeviceBean
class HDActiveBean
class HDInstalBean
class HDOpenMemberBean
class HDStartRet
class HDWhiteListBean
class HDZActivateBean

/** One constellation's fortune for date ("yyyy-MM-dd"): texts = today, tomorrow, week, month. */
class HDConstellationFortune {
    var name: String? = null
    var date: String? = null
    var texts: List<String>? = null
}

/**
 * icon and name are resource ids, a drawable and a string, not the shown values themselves.
 */
class HDPersonalCenterBean(val icon: Int, val name: Int)

class HDCalendarDataBean {
    /**
     * Stays null when the response has no data key; otherwise it holds one DataDTO per day.
     */
    var data: List<DataDTO>? = null

    /** One day of the almanac: yue/ri/nian = month/day/year, gz* = stem-branch names. */
    class DataDTO {
        var nian: Int? = null
        var yue: Int? = null
        var ri: Int? = null
        var gzNian: String? = null
        var gzYue: String? = null
        var gzRi: String? = null
        var shengxiao: String? = null
        var dddd: String? = null
        var yi: List<String>? = null
        var ji: List<String>? = null
        var wxNian: String? = null
        var wxYue: String? = null
        var wxRi: String? = null
        var yuexiang: String? = null
        var xingxiu: String? = null
        var jieri: String? = null
        var jieqiLink: String? = null
        var jieqiPass: Int? = null
        var jieqiNextLink: String? = null
        var jieqiNext: Int? = null
    }
}

class HDCommonConfigBean {
    var configKey: String? = null
    var configValue: String? = null
}

class HDFestivalsBean {
    /**
     * Starts empty, so a response without this key binds no rows instead of failing on null.
     */
    var festivalVOList: List<FestivalVOListDTO> = ArrayList()

    /** date is "yyyy-MM-dd"; days = days from today to the festival. */
    class FestivalVOListDTO {
        var name: String? = null
        var date: String? = null
        // 0 means the festival is today, which FestivalsAdapter shows as 今天.
        var days: Int = 0
    }
}

class HDHelpQuestionBean {
    var id: Int = 0
    var title: String? = null
    // A field plus setSelected(): the caller writes setSelected(true).
    @JvmField
    var selected: Boolean = false

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}

class TodayHistoryBean {
    var result: List<ResultDTO> = ArrayList()

    class ResultDTO {
        var title: String? = null
        var year: String? = null
        var pic: String? = null
    }
}
