// Stands in for WheelPicker's DateEntity, TimeEntity and DatimeEntity: a small replacement written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.entity

import java.util.Calendar
import java.util.Date

private fun fields(date: Date, vararg fields: Int) = Calendar.getInstance().run { time = date; fields.map { get(it) } }

class DateEntity(val year: Int, val month: Int, val day: Int) {
    companion object {
        @JvmStatic
        fun target(date: Date) = fields(date, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).let { DateEntity(it[0], it[1] + 1, it[2]) }
    }
}

class TimeEntity(val hour: Int, val minute: Int, val second: Int) {
    companion object {
        @JvmStatic
        fun target(date: Date) = fields(date, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).let { TimeEntity(it[0], it[1], it[2]) }
    }
}

/**
 * Reading date or time before they are set throws here, where WheelPicker's getters give null.
 */
class DatimeEntity {
    lateinit var date: DateEntity
    lateinit var time: TimeEntity
}
