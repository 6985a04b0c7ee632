/*
 * Converts dp to pixels using screen density, rounding by adding 0.5.
 */
package com.dratevel.calendar.verticalcalendar.util

import android.content.Context

fun Context.dp2px(dpValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}
