/*
 * Draws one calendar month as a custom view and turns taps into day picks. setMonth works out
 * offset and days from year and month, then asks for a new layout. onMeasure sizes the view from
 * the row count that results, and onDraw paints the header, the week row and the day grid.
 * onTouchEvent maps a tap back onto the same cell grid. Days are compared as yyyymmdd integers, so
 * numeric order is date order: grid days build them inline and other dates use the file's
 * Calendar.key(). The selection and the min and max bounds stay in calendarView and are read at
 * every draw and tap, not copied.
 */
package com.dratevel.calendar.verticalcalendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevel.calendar.verticalcalendar.R
import com.dratevel.calendar.verticalcalendar.util.dp2px
import java.util.Calendar

/**
 * One month: a year-month header, the week-day row (Sunday first) and the day grid. A tap on a
 * selectable day goes to [VerticalCalendarView.onDayClick].
 */
@SuppressLint("ViewConstructor")
class MonthView(context: Context, private val calendarView: VerticalCalendarView) : View(context) {
    /**
     * VerticalCalendarView.onDayClick forwards each accepted tap here, with this view and a
     * Calendar cleared to midnight of the tapped day.
     */
    interface OnDayClickListener {
        fun onDayClick(view: MonthView, day: Calendar)
    }

    var year = 0
        private set
    /** 1-12. */
    var month = 0
        private set
    /** Blank cells before day 1. */
    private var offset = 0
    /**
     * Days in the month; it stays 0 until setMonth runs, so the grid draws no days and measures
     * zero rows.
     */
    private var days = 0
    private val headerHeight = resources.getDimension(R.dimen.month_suction_header_height)
    private val weekHeight = context.dp2px(30f)
    private val rowHeight = context.dp2px(46f)
    private val accent = resources.getColor(R.color.calendar_color_bg)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // These are RecyclerView.LayoutParams because the view is created as a list item; its
        // height comes from onMeasure, which ignores the height spec.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        val c = day(1)
        // DAY_OF_WEEK minus SUNDAY puts Sunday in column 0: a month that starts on a Wednesday has
        // DAY_OF_WEEK 4, so offset is 3.
        offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        requestLayout()
        invalidate()
    }

    private fun day(d: Int) = Calendar.getInstance().apply {
        // clear() drops the current time fields so only the date is set; month - 1 because
        // Calendar months count from 0.
        clear()
        set(year, month - 1, d)
    }

    private fun selectable(d: Int): Boolean {
        // Same yyyymmdd form as key(): month 3, day 5 of year Y gives Y*10000 + 305. A null bound
        // means no limit on that side, and both checks include the bound day itself.
        val k = year * 10000 + month * 100 + d
        return calendarView.minDay.let { it == null || k >= it.key() } && calendarView.maxDay.let { it == null || k <= it.key() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ceiling of the cell count over 7: offset 3 with 31 days gives (3 + 31 + 6) / 7 = 5 rows,
        // and offset 6 with 31 days gives 6.
        val rows = (offset + days + 6) / 7
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (headerHeight + weekHeight + rows * rowHeight).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val cellWidth = width / 7f
        paint.color = accent
        canvas.drawRect(0f, 0f, width.toFloat(), headerHeight, paint)
        paint.color = Color.WHITE
        paint.textSize = resources.getDimension(R.dimen.month_suction_header_text_size)
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText("${year}年${month}月", 15f, baseline(headerHeight / 2), paint)

        paint.textAlign = Paint.Align.CENTER
        paint.textSize = context.dp2px(13f).toFloat()
        paint.color = Color.parseColor("#999999")
        "日一二三四五六".forEachIndexed { i, w ->
            canvas.drawText(w.toString(), (i + 0.5f) * cellWidth, baseline(headerHeight + weekHeight / 2f), paint)
        }

        val today = Calendar.getInstance().key()
        val selected = calendarView.selectedDay?.key()
        paint.textSize = context.dp2px(15f).toFloat()
        for (d in 1..days) {
            // The cell index counts blank cells first: with offset 3, day 1 is cell 3 (row 0,
            // column 3) and day 5 is cell 7 (row 1, column 0).
            val cell = offset + d - 1
            val cx = (cell % 7 + 0.5f) * cellWidth
            val cy = headerHeight + weekHeight + (cell / 7 + 0.5f) * rowHeight
            val k = year * 10000 + month * 100 + d
            // The branch order sets precedence: the selected day wins even when it is out of
            // range, then greyed out-of-range days, then today's accent, then the normal colour.
            paint.color = when {
                k == selected -> {
                    paint.color = accent
                    // The circle is drawn in the accent before the branch yields white for the
                    // number drawn on top; its radius leaves 4dp clear of the smaller cell side.
                    canvas.drawCircle(cx, cy, minOf(cellWidth, rowHeight.toFloat()) / 2 - context.dp2px(4f), paint)
                    Color.WHITE
                }
                !selectable(d) -> Color.parseColor("#CCCCCC")
                k == today -> accent
                else -> Color.parseColor("#333333")
            }
            canvas.drawText(d.toString(), cx, baseline(cy), paint)
        }
    }

    /**
     * Moves a vertical centre to a text baseline using the paint's current metrics (ascent is
     * negative), so callers set textSize before calling.
     */
    private fun baseline(centerY: Float) = centerY - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event keeps the gesture's events coming, so ACTION_UP arrives;
        // only the up position is used.
        if (event.action == MotionEvent.ACTION_UP) {
            val top = headerHeight + weekHeight
            if (event.y >= top && width > 0) {
                // A touch at the very right edge would give column 7, so it is clamped to 6.
                val col = (event.x / (width / 7f)).toInt().coerceIn(0, 6)
                // This reverses the drawing math: row 1, column 0 with offset 3 gives 1*7 + 0 - 3
                // + 1 = 5. Blank cells give values outside 1..days and are dropped.
                val d = ((event.y - top) / rowHeight).toInt() * 7 + col - offset + 1
                if (d in 1..days && selectable(d)) calendarView.onDayClick(this, day(d))
            }
        }
        return true
    }
}

/**
 * yyyymmdd key with MONTH shifted up from its 0-based value; it matches the inline keys, so the
 * time of day never affects comparisons.
 */
private fun Calendar.key() = get(Calendar.YEAR) * 10000 + (get(Calendar.MONTH) + 1) * 100 + get(Calendar.DAY_OF_MONTH)
