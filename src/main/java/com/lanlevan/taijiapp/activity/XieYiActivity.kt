/*
 * Shows a user agreement screen with a fixed title; its only code behavior is the back button
 * closing it, and any text comes from the activity_xie_yi layout.
 */
package com.lanlevan.taijiapp.activity

import android.os.Bundle
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_xie_yi.*

class XieYiActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xie_yi)
        iv_back_title.clickDelay {
            finish()
        }

        tv_title_title.text = "用户协议"

    }
}
