/*
 * Draws a sticky month header over a RecyclerView of MonthView items, using the background colour
 * and labelled with the first visible item's year and month. onDrawOver runs after the items are
 * drawn, so the header covers them. When the next visible item holds a different month and its top
 * has reached the header height, the header band and its text slide up together, so the incoming
 * month pushes the current header out.
 */
package com.dratevel.calendar.verticalcalendar.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dratevel.calendar.verticalcalendar.R

class MonthSuctionTopDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private val res: Resources = context.resources

    private val paint = Paint()
    private val textPaint = TextPaint()
    private val headerHeight = res.getDimension(R.dimen.month_suction_header_height)
    private val textSize = res.getDimension(R.dimen.month_suction_header_text_size)
    /**
     * Text baseline, set once in init and copied into a local in each draw so the push-up offset
     * never accumulates.
     */
    var y = 0f

    init {
        paint.color = res.getColor(R.color.calendar_color_bg)

        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = res.getColor(R.color.calendar_color_white)
        // Example: header height 40, font top -15 and bottom 5 give a baseline of 40 - (40 - 20) /
        // 2 - 5 = 25.
        val fontMetrics = textPaint.fontMetrics
        // 文字基线，使标题在头部高度内垂直居中
        y = headerHeight - (headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 -
                fontMetrics.bottom
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        var y = this.y
        // With one child or none, no header is drawn.
        if (parent.childCount < 2) { // 什么也不绘制
        } else {
            val first = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val first_view = (parent.layoutManager as LinearLayoutManager).findViewByPosition(first) as MonthView?
            val second_view = (parent.layoutManager as LinearLayoutManager).findViewByPosition(first + 1) as MonthView?
            val headerString = first_view?.year.toString() + "年" + first_view?.month.toString() + "月"
            // 是否是不同月份
            if (first_view?.month != second_view?.month) {
                // Example: header height 40 and next item top 25 give offset 15, so the band spans
                // -15 to 25 and the baseline rises by 15.
                var offset = 0f
                if (second_view != null && second_view.top <= headerHeight) {
                    // 下一个月顶到头部时，把当前标题向上推
                    offset = headerHeight - second_view.top.toFloat()
                    y -= offset
                }
                c.drawRect(
                        0f, -offset,
                        c.width.toFloat(), headerHeight - offset, paint
                )
                c.drawText(headerString, 15f, y, textPaint)
            } else {
                // The next item shows the same month, so the header stays fixed at the top.
                c.drawRect(0f, 0f, c.width.toFloat(), headerHeight, paint)
                c.drawText(headerString, 15f, y, textPaint)
            }
        }
    }
}
