/*
 * Shows a vertical calendar of months, from the month of Constans.registerdate up to the current
 * month. When registerdate is empty, the current time is used, so only the current month is shown.
 * Tapping a day opens XueXiJiLuActivity with that day in a "date" extra.
 */
package com.lanlevan.taijiapp.activity

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.dratevel.calendar.verticalcalendar.view.MonthView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_select_date.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 选择日期
 */
class SelectDateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_date)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text="选择日期"
        val differMonth = getDifferMonth(
            TimeUtils.string2Date(
                if (Constans.registerdate == "") {
                    TimeUtils.getNowString()
                } else {
                    Constans.registerdate
                }
            ),TimeUtils.getNowDate())
        calendar_view.setCalendarParams(createMonth(differMonth.toInt()),object : MonthView.OnDayClickListener {
            override fun onDayClick(view: MonthView, day: Calendar) {
                // The string is built as year-month-day with no zero padding, and the 0-based
                // Calendar month is raised by one.
                val string = day.get(Calendar.YEAR).toString()+"-"+(day.get(Calendar.MONTH)+1)+"-"+day.get(Calendar.DAY_OF_MONTH)
                startActivity(Intent(this@SelectDateActivity, XueXiJiLuActivity::class.java).putExtra("date",string))
            }
        },null ,null)
    }
    /**
     * 设置日历范围
     */
    private fun createMonth(count: Int): Array<Array<Int>> {
        // The calendar steps back count months, then forward one month per loop pass. 0..count
        // yields count+1 pairs of [year, 1-based month], ending at the current month; for count 2
        // that is three months.
        val calendar = Calendar.getInstance()
        //前推count个月
        calendar.add(Calendar.MONTH, -count)
        val list = ArrayList<Array<Int>>()
        for (i in 0..count) {
            list.add(arrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1))
            calendar.add(Calendar.MONTH, 1)
        }
        return list.toTypedArray()
    }
    /**
     * Counts calendar months between two dates, ignoring days. Within one year it is the absolute
     * difference, such as month index 2 to 6 giving 4. Across years it is the months left after
     * month1, plus month2+1, plus 12 for each full year between: index 10 to index 1 two years
     * later gives 12-11+1+1 = 3, plus 1*12, so 15.
     */
    fun getDifferMonth(fromDate: Date?, toDate: Date?): Long {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = fromDate
        calendar2.time = toDate
        val year1 = calendar1.get(Calendar.YEAR)
        val year2 = calendar2.get(Calendar.YEAR)
        val month1 = calendar1.get(Calendar.MONTH)
        val month2 = calendar2.get(Calendar.MONTH)
        if (year1 == year2) { //同一年
            return Math.abs(month1 - month2).toLong()
        } else {
            val month = 12 - (month1 + 1) + month2 + 1
            // 非同年
            return (month + Math.abs(year2 - year1 - 1) * 12).toLong()
        }
    }
}
