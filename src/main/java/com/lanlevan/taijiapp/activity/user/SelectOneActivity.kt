/*
 * Collects a gender and a birth year and month, then opens SelectTwoActivity with both. gender
 * starts at "1", and the two gender buttons switch it between "1" and "0" while swapping
 * backgrounds and text colors to highlight the chosen one. Two WheelPickers hold the year and
 * month labels, and the next button reads their current items when clicked.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.super_rabbit.wheel_picker.WheelPicker
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.adapter.WPDayPickerAdapter
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.view.clickDelay
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 选择年龄 性别
 */
class SelectOneActivity : BaseActivity() {
    //性别
    var gender: String="1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_one)

        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }

        findViewById<TextView>(R.id.tv_title_title).text = "选择性别和生日"

        //初始化年
        val listOne = arrayListOf<String>()
        // The current year is read as a four-digit string and parsed to Int below.
        val year = TimeUtils.getNowString(SimpleDateFormat("yyyy",Locale.getDefault()))
        // yearTwo counts the years back to 1940, and the inclusive loop gives yearTwo + 1 labels.
        // For example, a value of 3 yields four labels, from the current year down to three years
        // earlier. A negative value leaves the list empty.
        val yearTwo = year.toInt() - 1940
        if (yearTwo>=0){
            for (i in 0..yearTwo){
                listOne.add("${year.toInt()-i}年")
            }
        }
        findViewById<WheelPicker>(R.id.wpOne).setAdapter(
            WPDayPickerAdapter(
                listOne
            )
        )
        // Five rows of the wheel are shown at once.
        findViewById<WheelPicker>(R.id.wpOne).wheelItemCount = 5

        //初始化月
        val listTwo = arrayListOf<String>()
        // The month labels run from 1月 to 12月, twelve entries in all.
        for (i in 1..12){
            listTwo.add("${i}月")
        }
        findViewById<WheelPicker>(R.id.wpTwo).setAdapter(
            WPDayPickerAdapter(
                listTwo
            )
        )
        findViewById<WheelPicker>(R.id.wpTwo).wheelItemCount = 5

        findViewById<TextView>(R.id.tvNan).clickDelay {
            // This value equals the field's default, so "1" is sent if neither button is tapped.
            gender = "1"
            findViewById<TextView>(R.id.tvNan).setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
            findViewById<TextView>(R.id.tvNan).setTextColor(resources.getColor(R.color.color_60A645))
            findViewById<TextView>(R.id.tvNv).setBackgroundResource(R.drawable.share_solideff6ec_round30)
            findViewById<TextView>(R.id.tvNv).setTextColor(resources.getColor(R.color.color_333))
        }

        findViewById<TextView>(R.id.tvNv).clickDelay {
            // This mirrors the other handler with "0", swapping which view gets the highlighted
            // drawable and color.
            gender = "0"
            findViewById<TextView>(R.id.tvNv).setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
            findViewById<TextView>(R.id.tvNv).setTextColor(resources.getColor(R.color.color_60A645))
            findViewById<TextView>(R.id.tvNan).setBackgroundResource(R.drawable.share_solideff6ec_round30)
            findViewById<TextView>(R.id.tvNan).setTextColor(resources.getColor(R.color.color_333))
        }

        findViewById<TextView>(R.id.tvNext).clickDelay {
            // age joins the two pickers' currentItem values with a dash. It is built at click
            // time, so it reflects the wheels as they stand then.
            val age = findViewById<WheelPicker>(R.id.wpOne).currentItem.toString()+"-"+ findViewById<WheelPicker>(R.id.wpTwo).currentItem.toString()
            // SelectTwoActivity receives the values under the keys age and gender.
            val intent = Intent(this,SelectTwoActivity::class.java).putExtra("age",age).putExtra("gender",gender)
            goToActivity(intent,false)
        }
    }
}
