package com.dratevel.calendar.verticalcalendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

/**
 * Vertical list of months (one [MonthView] each) under a sticky year-month header.
 */
class VerticalCalendarView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    internal var minDay: Calendar? = null
    internal var maxDay: Calendar? = null
    internal var selectedDay: Calendar? = null
    private var listener: MonthView.OnDayClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(MonthSuctionTopDecoration(context))
    }

    /**
     * [months]: [year, month 1-12] pairs, oldest first; the list opens on the last one. Days
     * before [minDay] or after [maxDay] are greyed out and not tappable (null: no limit).
     */
    fun setCalendarParams(
        months: Array<Array<Int>>,
        listener: MonthView.OnDayClickListener,
        minDay: Calendar?,
        maxDay: Calendar?
    ) {
        this.listener = listener
        this.minDay = minDay
        this.maxDay = maxDay
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = months.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(MonthView(context, this@VerticalCalendarView)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) =
                (holder.itemView as MonthView).setMonth(months[position][0], months[position][1])
        }
        scrollToPosition(months.size - 1)
    }

    /** A tapped day becomes the selected (highlighted) one and goes to the listener. */
    internal fun onDayClick(view: MonthView, day: Calendar) {
        selectedDay = day
        for (i in 0 until childCount) getChildAt(i).invalidate()
        listener?.onDayClick(view, day)
    }
}
