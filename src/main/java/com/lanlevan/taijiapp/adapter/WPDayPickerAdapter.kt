package com.lanlevan.taijiapp.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

/**
 * Wheel over a fixed list of labels (years, months); positions are list indices.
 */
class WPDayPickerAdapter(private val values: List<String>) : WheelAdapter {
    override fun getValue(position: Int): String = values.getOrElse(position) { "" }

    /** Index of the label, or the first one when it is not in the list. */
    override fun getPosition(value: String): Int = values.indexOf(value).coerceAtLeast(0)

    override fun getTextWithMaximumLength(): String = values.maxByOrNull { it.length } ?: ""

    override fun getMaxIndex(): Int = values.size - 1

    override fun getMinIndex(): Int = 0
}
