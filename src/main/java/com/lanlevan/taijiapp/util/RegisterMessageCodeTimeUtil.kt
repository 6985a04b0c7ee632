package com.lanlevan.taijiapp.util

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Countdown on the "get code" button: while counting it shows the seconds left ("60s", "59s" …)
 * in colorCounting and cannot be clicked; at the end it shows 获取验证码 again in colorFinished.
 */
class RegisterMessageCodeTimeUtil(
    millisInFuture: Long, countDownInterval: Long,
    private val view: TextView, private val colorCounting: Int, private val colorFinished: Int
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        view.isClickable = false
        // Rounded up, so the first tick shows the full 60s.
        view.text = "${(millisUntilFinished + 999) / 1000}s"
        view.setTextColor(colorCounting)
    }

    override fun onFinish() {
        view.isClickable = true
        view.text = "获取验证码"
        view.setTextColor(colorFinished)
    }
}
