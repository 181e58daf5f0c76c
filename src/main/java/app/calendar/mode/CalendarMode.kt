package app.calendar.mode

/** What the calendar widget shows: the whole month or the selected day's week. */
enum class CalendarMode { MONTH, WEEK }
