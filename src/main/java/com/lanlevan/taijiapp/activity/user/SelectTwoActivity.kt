/*
 * Middle step of a questionnaire: the user picks a weekly learning frequency from three options.
 * The options share the learntimes field, which each tap overwrites and restyles. Next forwards
 * that choice to SelectThreeActivity. It also passes on the age and gender extras that this screen
 * received, unchanged.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Intent
import android.os.Bundle

import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_select_two.*

class SelectTwoActivity : BaseActivity() {
    // Starts equal to the value tvOne assigns, so pressing Next without tapping an option sends
    // that frequency.
    var learntimes = "1-2次"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_two)

        iv_back_title.clickDelay { finish() }
        tv_title_title.text = "选择每周学习次数"
        // Each handler highlights its own view and resets the other two to the unselected style,
        // keeping exactly one option styled as chosen after any tap.
        tvOne.clickDelay {
            learntimes = "1-2次"
            tvOne.setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
            tvOne.setTextColor(resources.getColor(R.color.color_60A645))
            tvTwo.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvTwo.setTextColor(resources.getColor(R.color.color_333))
            tvThree.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvThree.setTextColor(resources.getColor(R.color.color_333))
        }
        tvTwo.clickDelay {
            learntimes = "3-6次"
            tvTwo.setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
            tvTwo.setTextColor(resources.getColor(R.color.color_60A645))
            tvOne.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvOne.setTextColor(resources.getColor(R.color.color_333))
            tvThree.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvThree.setTextColor(resources.getColor(R.color.color_333))
        }
        tvThree.clickDelay {
            learntimes = "7-10次"
            tvThree.setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
            tvThree.setTextColor(resources.getColor(R.color.color_60A645))
            tvTwo.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvTwo.setTextColor(resources.getColor(R.color.color_333))
            tvOne.setBackgroundResource(R.drawable.share_solideff6ec_round30)
            tvOne.setTextColor(resources.getColor(R.color.color_333))
        }
        // The next screen submits all four answers together, so age and gender are copied from
        // this activity's intent alongside the chosen frequency.
        tvNext.clickDelay {
            goToActivity(
                Intent(this, SelectThreeActivity::class.java).putExtra("learntimes", learntimes)
                    .putExtra("age", intent.getStringExtra("age"))
                    .putExtra("gender", intent.getStringExtra("gender")), false
            )
        }
    }
}
