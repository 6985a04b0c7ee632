/*
 * Tests the study-record calendar: SelectDateActivity shows one month per adapter item, from the
 * user's register month up to the current month, and a tapped day opens XueXiJiLuActivity with
 * what was studied that day. calendar opens it from the mine tab through llXueXiJiLu. tapDay
 * scrolls the VerticalCalendarView to the day's month, waits for that MonthView to be attached,
 * works out the day cell's centre from the header dimension and the 30 dp and 46 dp sizes, and
 * sends a touch down and up there. The tests then read the started intent and the record screen.
 */
package com.lanlevan.taijiapp.mine

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratevel.calendar.verticalcalendar.util.dp2px
import com.dratevel.calendar.verticalcalendar.view.MonthView
import com.dratevel.calendar.verticalcalendar.view.VerticalCalendarView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.SelectDateActivity
import com.lanlevan.taijiapp.activity.XueXiJiLuActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class StudyRecordTest {

    private fun calendar(phone: String): SelectDateActivity {
        val main = openMine(phone)
        main.findViewById<View>(R.id.llXueXiJiLu).performClick()
        return follow(main, SelectDateActivity::class.java)
    }

    /** Taps [day] in the calendar, as a finger on its cell in the month grid. */
    private fun tapDay(calendar: VerticalCalendarView, day: LocalDate) {
        // The current month is the adapter's last item, so a month position months back sits at
        // itemCount - 1 - position; with 12 items and a day two months ago that is item 9.
        val position = ChronoUnit.MONTHS.between(YearMonth.from(day), YearMonth.now()).toInt()
        calendar.scrollToPosition(calendar.adapter!!.itemCount - 1 - position)
        // Scrolling only requests a layout, so this waits until a MonthView of the day's month is
        // attached; the next line also matches the year.
        waitUntil("the month on screen") { (0 until calendar.childCount).any { (calendar.getChildAt(it) as MonthView).month == day.monthValue } }
        val month = (0 until calendar.childCount).map { calendar.getChildAt(it) as MonthView }.first { it.month == day.monthValue && it.year == day.year }
        // Cells run from Sunday: DayOfWeek.value is 1 for Monday to 7 for Sunday, so value % 7
        // puts Sunday in column 0; March 2024 starts on a Friday (5), so 2024-03-01 is cell 5 and
        // 2024-03-03 is cell 7, row 1 column 0.
        val cell = day.withDayOfMonth(1).dayOfWeek.value % 7 + day.dayOfMonth - 1
        val header = month.resources.getDimension(com.dratevel.calendar.verticalcalendar.R.dimen.month_suction_header_height)
        val x = (cell % 7 + 0.5f) * month.width / 7
        // The point is taken as the header height, plus a 30 dp band, plus the middle of row cell
        // / 7 at 46 dp per row; x is the middle of column cell % 7 in a width split seven ways.
        val y = header + month.context.dp2px(30f) + (cell / 7 + 0.5f) * month.context.dp2px(46f)
        // Down and up share one timestamp and position, so the view receives a tap with no
        // movement or delay.
        val t = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun calendarRunsFromTheRegisterMonthAndADayListsWhatWasStudied() {
        val select = calendar("13900000000")
        val view = select.findViewById<VerticalCalendarView>(R.id.calendar_view)
        assertEquals("选择日期", select.findViewById<TextView>(R.id.tv_title_title).text)
        // This user's calendar must run from February 2024 to the current month inclusive, hence
        // the + 1.
        assertEquals(ChronoUnit.MONTHS.between(YearMonth.of(2024, 2), YearMonth.now()).toInt() + 1, view.adapter!!.itemCount)

        tapDay(view, LocalDate.of(2024, 3, 1))
        // The date extra carries no zero padding.
        assertEquals("2024-3-1", shadowOf(select).peekNextStartedActivity().getStringExtra("date"))
        val records = follow(select, XueXiJiLuActivity::class.java)
        assertEquals("2024-3-1", records.findViewById<TextView>(R.id.tvTime).text)
        val list = records.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one course must be listed for that day.
        waitUntil("the day's courses") { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("太极入门八式", row.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("观看至：第1节", row.findViewById<TextView>(R.id.tvJinDu).text)

        row.findViewById<View>(R.id.ll_click).performClick()
        val course = shadowOf(records).nextStartedActivity
        assertEquals(KeChengMainActivity::class.java.name, course.component!!.className)
        assertEquals("1", course.getStringExtra("id"))
        // A course opened from the records carries its id and comeFrom "xuexi".
        assertEquals("xuexi", course.getStringExtra("comeFrom"))
    }

    @Test
    fun anEmptyRegisterDateShowsThisMonthAndTodayIsNamedSo() {
        // With an empty registerdate the calendar falls back to a single month.
        Constans.registerdate = ""
        val select = Robolectric.buildActivity(SelectDateActivity::class.java).setup().get()
        assertEquals(1, select.findViewById<VerticalCalendarView>(R.id.calendar_view).adapter!!.itemCount)

        val view = calendar("13800000000").findViewById<VerticalCalendarView>(R.id.calendar_view)
        tapDay(view, LocalDate.now())
        // The calendar view's context is the SelectDateActivity it lives in, which is where the
        // record screen was started from.
        val records = follow(view.context as SelectDateActivity, XueXiJiLuActivity::class.java)
        // For today's date tvTime shows this word rather than the date.
        assertEquals("今天", records.findViewById<TextView>(R.id.tvTime).text)
    }
}
