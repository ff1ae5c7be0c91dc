// Stands in for WheelPicker's DatePicker and DatimePicker dialogs: a small replacement written from the app's calls.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import java.util.Date
import java.util.GregorianCalendar

class DatimeWheelLayout internal constructor(activity: Activity, columns: Int) : LinearLayout(activity) {
    private val pickers = List(columns) { NumberPicker(activity) }
    private val labels = List(columns) { TextView(activity) }
    private val min = intArrayOf(1900, 1, 1, 0, 0, 0)
    private val max = intArrayOf(2100, 12, 31, 23, 59, 59)
    internal val value = IntArray(6)

    init {
        gravity = Gravity.CENTER
        pickers.forEachIndexed { i, picker ->
            addView(picker)
            addView(labels[i])
            picker.setOnValueChangedListener { _, _, v -> value[i] = v; sync() }
        }
        Date().let { setDefaultValue(DateEntity.target(it), TimeEntity.target(it)) }
    }

    /**
     * Both modes are ignored here, and the column count fixed at construction decides which wheels
     * show; in WheelPicker the date and time modes pick which wheels are shown.
     */
    fun setDateMode(mode: Int) = Unit
    fun setTimeMode(mode: Int) = Unit
    fun setDateLabel(year: String, month: String, day: String) = setLabels(0, year, month, day)
    fun setTimeLabel(hour: String, minute: String, second: String) = setLabels(3, hour, minute, second)
    /**
     * Only the pickers' text color changes, and only from API 29, so on older versions the call
     * does nothing; WheelPicker colors the indicator lines of its wheels instead.
     */
    fun setIndicatorColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) pickers.forEach { it.textColor = color }
    }

    fun setDefaultValue(date: DateEntity) = setDefaultValue(date, TimeEntity(value[3], value[4], value[5]))
    fun setDefaultValue(datime: DatimeEntity) = setDefaultValue(datime.date, datime.time)
    fun setRange(start: DateEntity, end: DateEntity) = setRange(start, TimeEntity(0, 0, 0), end, TimeEntity(23, 59, 59))
    fun setRange(start: DatimeEntity, end: DatimeEntity) = setRange(start.date, start.time, end.date, end.time)

    private fun setLabels(from: Int, vararg text: String) = text.forEachIndexed { i, t -> labels.getOrNull(from + i)?.text = t }

    private fun setDefaultValue(date: DateEntity, time: TimeEntity) {
        intArrayOf(date.year, date.month, date.day, time.hour, time.minute, time.second).copyInto(value)
        clamp()
    }

    private fun setRange(startDate: DateEntity, startTime: TimeEntity, endDate: DateEntity, endTime: TimeEntity) {
        intArrayOf(startDate.year, startDate.month, startDate.day, startTime.hour, startTime.minute, startTime.second).copyInto(min)
        intArrayOf(endDate.year, endDate.month, endDate.day, endTime.hour, endTime.minute, endTime.second).copyInto(max)
        clamp()
    }

    private fun clamp() {
        fun compare(a: IntArray, b: IntArray) = a.indices.map { a[it].compareTo(b[it]) }.firstOrNull { it != 0 } ?: 0
        if (compare(value, min) < 0) min.copyInto(value) else if (compare(value, max) > 0) max.copyInto(value)
        sync()
    }

    private fun sync() {
        var atMin = true
        var atMax = true
        for (i in 0 until 6) {
            val lo = if (atMin) min[i] else if (i == 1 || i == 2) 1 else 0
            val hi = if (atMax) max[i] else when (i) {
                1 -> 12
                2 -> GregorianCalendar(value[0], value[1] - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH)
                3 -> 23
                else -> 59
            }
            value[i] = value[i].coerceIn(lo, maxOf(lo, hi))
            pickers.getOrNull(i)?.apply {
                if (lo > maxValue) { maxValue = hi; minValue = lo } else { minValue = lo; maxValue = hi }
                this.value = this@DatimeWheelLayout.value[i]
            }
            atMin = atMin && value[i] == min[i]
            atMax = atMax && value[i] == max[i]
        }
    }
}

abstract class WheelDialog internal constructor(activity: Activity, columns: Int) : Dialog(activity) {
    val wheelLayout = DatimeWheelLayout(activity, columns)
    private val title = TextView(activity).apply { gravity = Gravity.CENTER }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        fun button(text: Int, click: () -> Unit) = TextView(activity).apply {
            setText(text)
            setPadding(40, 30, 40, 30)
            setOnClickListener { click() }
        }
        val header = LinearLayout(activity).apply {
            addView(button(android.R.string.cancel) { dismiss() })
            addView(title, LinearLayout.LayoutParams(0, -2, 1f))
            addView(button(android.R.string.ok) { onPicked(wheelLayout.value); dismiss() })
        }
        setContentView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(header); addView(wheelLayout) })
    }

    override fun setTitle(title: CharSequence?) {
        this.title.text = title
    }

    internal abstract fun onPicked(v: IntArray)
}

class DatimePicker(activity: Activity) : WheelDialog(activity, 6) {
    private var listener: OnDatimePickedListener? = null

    fun setOnDatimePickedListener(listener: OnDatimePickedListener) {
        this.listener = listener
    }

    override fun onPicked(v: IntArray) {
        listener?.onDatimePicked(v[0], v[1], v[2], v[3], v[4], v[5])
    }
}

class DatePicker(activity: Activity) : WheelDialog(activity, 3) {
    private var listener: OnDatePickedListener? = null

    fun setOnDatePickedListener(listener: OnDatePickedListener) {
        this.listener = listener
    }

    override fun onPicked(v: IntArray) {
        listener?.onDatePicked(v[0], v[1], v[2])
    }
}
