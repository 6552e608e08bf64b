package com.lorrerel.view.main.news

import com.lorrerel.utils.enums.CalendarPeriod

/** The news feed's period choice: the periods offered and the one picked last. */
class NewsSettings {
    companion object {
        val periods: List<CalendarPeriod>
            get() = CalendarPeriod.values().toList()

        var period: CalendarPeriod = CalendarPeriod.TODAY
    }
}
