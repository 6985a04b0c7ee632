/*
 * Final step of a questionnaire: the user picks one learning reason, and the choice is submitted
 * with the age, gender and weekly-frequency answers that arrive as intent extras. The five option
 * views share one piece of state, learnreson, and each tap overwrites it. Tapping Next sends all
 * four answers through retrofitService.wenjuan. When the response arrives, the main screen opens
 * and this one closes. Whether the request succeeds or fails, Constans.appStartTime is stamped
 * with the current time.
 */
package com.lanlevan.taijiapp.activity.user

import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_select_three.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SelectThreeActivity : BaseActivity() {
    /**
     * Starts equal to the value tv1 assigns, so tapping Next without choosing anything submits
     * that first reason.
     */
    var learnreson = "好奇太极 强大身心"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_three)
        iv_back_title.clickDelay { finish() }
        tv_title_title.text = "选择学习原因"
        // Each option handler stores its own label and restyles the list, so only the most recent
        // tap is submitted.
        tv1.clickDelay {
            learnreson = "好奇太极 强大身心"
            changeTextBg(tv1)
        }
        tv2.clickDelay {
            learnreson = "释放工作生活压力"
            changeTextBg(tv2)
        }
        tv3.clickDelay {
            learnreson = "退休后的康体锻炼"
            changeTextBg(tv3)
        }
        tv4.clickDelay {
            learnreson = "慢性疾病辅助康复"
            changeTextBg(tv4)
        }
        tv5.clickDelay {
            learnreson = "其他原因"
            changeTextBg(tv5)
        }
        tvNext.clickDelay { wenjuan() }
    }

    /**
     * Resets all five options to the unselected style first, then highlights only the tapped view;
     * reversing this order would let the reset wipe out the highlight.
     */
    private fun changeTextBg(textView: TextView) {
        tv1.setBackgroundResource(R.drawable.share_solideff6ec_round30)
        tv1.setTextColor(resources.getColor(R.color.color_333))

        tv2.setBackgroundResource(R.drawable.share_solideff6ec_round30)
        tv2.setTextColor(resources.getColor(R.color.color_333))

        tv3.setTextColor(resources.getColor(R.color.color_333))
        tv3.setBackgroundResource(R.drawable.share_solideff6ec_round30)

        tv4.setTextColor(resources.getColor(R.color.color_333))
        tv4.setBackgroundResource(R.drawable.share_solideff6ec_round30)

        tv5.setTextColor(resources.getColor(R.color.color_333))
        tv5.setBackgroundResource(R.drawable.share_solideff6ec_round30)

        textView.setBackgroundResource(R.drawable.share_stork60a645_solideff6ec_round30)
        textView.setTextColor(resources.getColor(R.color.color_60A645))
    }

    // Submits the questionnaire answers, then opens the main screen
    private fun wenjuan() {
        // The request body maps each answer key to its value; three of the values come from the
        // extras that SelectTwoActivity puts on the intent.
        val args = HashMap<String, Any>()
        args["age"] = intent.getStringExtra("age").toString()
        args["gender"] = intent.getStringExtra("gender").toString()
        args["learntimes"] = intent.getStringExtra("learntimes").toString()
        args["learnreson"] = learnreson
        // The network call runs on the io scheduler while its callbacks are delivered on the main
        // thread, which onNext needs in order to start an activity and finish this one.
        mCompositeSubscription!!.add(
            retrofitService!!.wenjuan(CommonTools.getHeardsMap(), args).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<ResponseBody> {
                // Completion and error both record the current time in milliseconds as a string,
                // so appStartTime is set however the request ends.
                override fun onCompleted() {
                    Constans.appStartTime = TimeUtils.getNowMills().toString()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Constans.appStartTime = TimeUtils.getNowMills().toString()
                }

                // Only a received response leads to the main screen; after an error the user stays
                // on this screen and can press Next again.
                override fun onNext(data: ResponseBody) {
                    MainActivity.openMain(this@SelectThreeActivity)
                    finish()
                }
            })
        )
    }
}
