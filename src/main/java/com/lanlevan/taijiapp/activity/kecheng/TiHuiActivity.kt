/*
 * An Android screen where the user writes a practice reflection, picks one of three ratings and
 * submits it, or, in read-only mode, views one already saved. openMain passes the record id and
 * the mode flag as extras, and onCreate sets up the buttons for that mode. onCreate then calls
 * experiencedetail, which loads the saved detail into bean and fills in the rating, text and
 * tutoring button. reportstudy sends the chosen star and text and closes the screen on success. A
 * PayResultEvent can set bean.isteacher, which changes what the tutoring button does. Pause and
 * destroy both stamp the current time into Constans.appStopTime.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.LaoShiFuDaoActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.TiHuiDetailM
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_ti_hui.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class TiHuiActivity : BaseActivity() {

    /**
     * The chosen rating as text. It starts at "5" to match the first button, and the three buttons
     * set it to "5", "3" or "1".
     */
    var star = "5"
    var id: String = ""

    /**
     * True means read-only mode: the rating buttons are hidden, the text box is locked and the
     * commit button is swapped for the finish button.
     */
    var isFinish = false
    /**
     * Stays null until experiencedetail parses a detail. It is read by the tutoring button and
     * changed by the payment event.
     */
    var bean: TiHuiDetailM.DataBean.DataBeanBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ti_hui)
        iv_back_title.clickDelay({ finish() })
        tv_title_title.text = "自练体会"
        // A missing extra becomes the literal text "null" here, because toString() turns it into
        // that, so id is never Kotlin null.
        id = intent.getStringExtra(EXTRA_ID).toString()
        isFinish = intent.getBooleanExtra(EXTRA_IS_FINISH, false)
        // Only one of the two bottom buttons is visible at a time, chosen by the mode.
        if (isFinish) {
            tvCommit.visibility = View.GONE
            tvFinish.visibility = View.VISIBLE
        } else {
            tvCommit.visibility = View.VISIBLE
            tvFinish.visibility = View.GONE
        }
        tvCommit.clickDelay({
            // In submit mode, the current text of etReamek goes to reportstudy together with the
            // star value selected at that moment.
            if (isFinish) {
                finish()
            } else {
                var des = etReamek.text.toString()
                reportstudy(des)
            }
        })
        tvFinish.clickDelay({
            finish()
        })
        // Each rating button highlights itself, greys the other two and sets star: the first gives
        // "5", the second "3" and the third "1".
        tvStarOne.clickDelay({
            tvStarOne.setBackgroundResource(R.drawable.share_stork60a645_round10)
            tvStarTwo.setBackgroundResource(R.drawable.share_storkccc_round10)
            tvStarThree.setBackgroundResource(R.drawable.share_storkccc_round10)
            star = "5"
        })
        tvStarTwo.clickDelay({
            tvStarTwo.setBackgroundResource(R.drawable.share_stork60a645_round10)
            tvStarOne.setBackgroundResource(R.drawable.share_storkccc_round10)
            tvStarThree.setBackgroundResource(R.drawable.share_storkccc_round10)
            star = "3"
        })
        tvStarThree.clickDelay({
            tvStarThree.setBackgroundResource(R.drawable.share_stork60a645_round10)
            tvStarTwo.setBackgroundResource(R.drawable.share_storkccc_round10)
            tvStarOne.setBackgroundResource(R.drawable.share_storkccc_round10)
            star = "1"
        })
        // All three rating buttons are hidden here. The detail callback later shows again only the
        // one matching the saved star.
        if (isFinish) {
            tvStarOne.visibility = View.GONE
            tvStarTwo.visibility = View.GONE
            tvStarThree.visibility = View.GONE
            etReamek.isEnabled = false
            etReamek.hint = ""
            experiencedetail()
        }
        // The detail is also requested in submit mode, so a saved text and rating are filled in
        // there too.
        experiencedetail()
        tvLaoShi.clickDelay({
            // Nothing to decide until the detail has loaded.
            if (bean == null) return@clickDelay
            // If isteacher is true, a dialog asks the user to contact the teacher. Otherwise the
            // tutoring screen opens with the teacher's price and the course id.
            if (bean!!.isteacher) {
                MyBaseDialog(this).setMeddleVisibility(true).setLeftAndRightVisibility(false).setMessageText("请联系老师进行咨询").show()
            } else {
                // A detail without them falls back to "0.00" for the amount and "" for the course
                // id.
                LaoShiFuDaoActivity.openMain(this,"${bean?.teacher_money?:"0.00"}","${bean?.courseid?:""}")
            }
        })
    }


    /**
     * The request body carries type "6", the record id and content as a JSON tree of Content. For
     * example, star "3" and desc "ok" give the nested object {"star":"3","desc":"ok"}, not a
     * string.
     */
    private fun reportstudy(desc: String) {
        var map = HashMap<String, Any>()
        map["type"] = "6"
        map["id"] = id
        map["content"] = Gson().toJsonTree(Content(star, desc))
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is held in mCompositeSubscription.
        mCompositeSubscription!!.add(
                retrofitService!!.reportstudy(CommonTools.getHeardsMap(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<ResponseBody> {
                            // An error is only printed, so the screen stays open and the text is
                            // kept.
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }

                            override fun onCompleted() {
                            }

                            override fun onNext(data: ResponseBody) {
                                // The body is read into a string once, and that string is what
                                // gets handed to the parser.
                                var data = data.string()
                                CommonTools.parsingReturnData(data, object : CommonTools.OnParsingReturnListener {
                                    // Only the success callback is overridden. On success a toast
                                    // is shown and the screen closes.
                                    override fun onParsingSuccess() {
                                        MyToastUtils.showCenter("提交成功")
                                        finish()
                                    }
                                })
                            }
                        })
        )

    }


    /**
     * The detail for the current id is fetched. The same response string is then parsed into
     * TiHuiDetailM, and its inner data.data becomes bean.
     */
    private fun experiencedetail() {
        mCompositeSubscription!!.add(
                retrofitService!!.experiencedetail(CommonTools.getHeardsMap(), id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<ResponseBody> {
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }

                            override fun onCompleted() {
                            }

                            override fun onNext(data: ResponseBody) {
                                var data = data.string()
                                CommonTools.parsingReturnData(data, object : CommonTools.OnParsingReturnListener {
                                    override fun onParsingSuccess() {
                                        bean = Gson().fromJson(data, TiHuiDetailM::class.java).data?.data
                                        if (bean != null) {
                                            bean?.let {
                                                // Show only the rating button that matches the saved star value
                                                it.info?.star?.let {
                                                    // A star value other than "5", "3" or "1" leaves
                                                    // every rating button untouched.
                                                    when (it) {
                                                        "5" -> {
                                                            tvStarOne.visibility = View.VISIBLE
                                                            tvStarOne.setBackgroundResource(R.drawable.share_stork60a645_round10)
                                                        }
                                                        "3" -> {
                                                            tvStarTwo.visibility = View.VISIBLE
                                                            tvStarTwo.setBackgroundResource(R.drawable.share_stork60a645_round10)
                                                        }
                                                        "1" -> {
                                                            tvStarThree.visibility = View.VISIBLE
                                                            tvStarThree.setBackgroundResource(R.drawable.share_stork60a645_round10)
                                                        }
                                                    }
                                                }
                                                // This is an exact string match: "0.0" hides the
                                                // tutoring button, while "0.00" or "0" would still
                                                // show it.
                                                if (it.teacher_money == "0.0") {
                                                    tvLaoShi.visibility = View.GONE
                                                } else {
                                                    tvLaoShi.visibility = View.VISIBLE
                                                }
                                                // A null desc leaves whatever is already in the text
                                                // box.
                                                it.info?.desc?.let {
                                                    etReamek.setText(it)
                                                }
                                            }
                                        }

                                    }
                                })
                            }
                        })
        )
    }

    companion object {
        /**
         * Extra keys shared by openMain and onCreate.
         */
        val EXTRA_ID = "position"
        val EXTRA_IS_FINISH = "position_isFinish"

        /**
         * id travels as the EXTRA_ID extra. isFinish decides between read-only and submit mode.
         */
        fun openMain(context: Context, id: String, isFinish: Boolean) {
            var intent = Intent(context, TiHuiActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_IS_FINISH, isFinish)
            context.startActivity(intent)
        }
    }

    /**
     * Gson serializes this into the content field of the report request.
     */
    data class Content(var star: String,
                       var desc: String)


    /**
     * Runs on the main thread. payType "3" sets isteacher, so the next tap on the tutoring button
     * shows the contact dialog. If bean is still null, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        if (message.payType == "3") {
            bean?.isteacher = true
        }
    }

    /**
     * The current time in milliseconds is stored as a string, both here and in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }
}
