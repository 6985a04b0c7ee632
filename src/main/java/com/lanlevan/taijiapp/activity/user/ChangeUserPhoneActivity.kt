/*
 * Changes the account's phone number in two steps: it requests an SMS code for the new number,
 * then submits the number with that code. Two click handlers check the input fields and call
 * sendMessageAuth or rebindmobile. Each of these shows a progress dialog, posts a parameter map
 * through retrofitService on an IO thread and handles the reply on the main thread, adding its
 * subscription to mCompositeSubscription. A successful code request starts a countdown on the code
 * button, kept in timeUtil and cancelled in onDestroy. A successful rebind returns the new number
 * to the caller and closes the screen.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.RegisterMessageCodeTimeUtil
import com.lanlevan.taijiapp.view.clickDelay
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class ChangeUserPhoneActivity : BaseActivity() {

    /**
     * Null until the first successful code request; each later successful request assigns a new
     * instance to it.
     */
    var timeUtil: RegisterMessageCodeTimeUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_user_phone)

        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text = "修改手机号"

        //获取短信验证码
        findViewById<TextView>(R.id.tvCode).clickDelay {
            // The empty check runs before the format check so an empty field gets its own message;
            // either failure returns before any request is sent.
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }
            // The keyboard is hidden before the request starts; this is skipped when it is not
            // showing.
            if (KeyboardUtils.isSoftInputVisible(this)) KeyboardUtils.hideSoftInput(this)
            sendMessageAuth(phone)
        }

        //提交
        findViewById<TextView>(R.id.tvCommit).clickDelay {

            // The submit handler reads and checks the phone again instead of relying on the code
            // button's check, because the field may have been edited since then.
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }

            // The code is only checked for being non-empty; whether it matches is decided by the
            // server reply.
            val code = findViewById<EditText>(R.id.etCode).text.toString()
            if (code.isEmpty()) {
                CommonTools.toastShort("请输入短信验证码！")
                return@clickDelay
            }

            if (KeyboardUtils.isSoftInputVisible(this)) KeyboardUtils.hideSoftInput(this)
            rebindmobile(phone, code)
        }
    }

    /**
     * Sends the number with the rebind SMS type and the header map from CommonTools. The dialog is
     * cancelled in both onCompleted and onError, so it closes whether the call succeeds or fails.
     */
    private fun sendMessageAuth(mobile: String) {
        showProgressDialog()
        val params = HashMap<String, Any>()
        params["smstype"] = Constans.smstype_rebind
        params["mobile"] = mobile
        mCompositeSubscription!!.add(
            retrofitService!!.sendMessageAuth(CommonTools.getHeardsMap(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    // string() reads the whole body, and parsingReturnData decides whether the
                    // reply counts as success; only its success callback changes anything on
                    // screen.
                    override fun onNext(data: ResponseBody) {
                        val str = data.string()
                        CommonTools.parsingReturnData(
                            str,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks, on
                                    // tvCode, and passes in the two colours it uses.
                                    timeUtil =
                                        RegisterMessageCodeTimeUtil(60000L, 1000L,
                                            findViewById(R.id.tvCode),
                                            resources.getColor(R.color.color_aaa),
                                            resources.getColor(R.color.color_60A645)
                                        )
                                    timeUtil!!.start()
                                }
                            }
                        )
                    }
                })
        )
    }

    /**
     * Posts the new number and the code; the header map goes along as in sendMessageAuth.
     */
    private fun rebindmobile(mobile: String, code: String) {
        showProgressDialog()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["code"] = code
        mCompositeSubscription!!.add(
            retrofitService!!.rebindmobile(CommonTools.getHeardsMap(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        val str = data.string()
                        CommonTools.parsingReturnData(
                            str,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    Toast.makeText(
                                        this@ChangeUserPhoneActivity,
                                        "修改成功！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The caller reads the new number from the "phone" extra; the
                                    // result is set before finish() so that it is delivered.
                                    setResult(
                                        RESULT_OK,
                                        Intent().putExtra("phone", mobile)
                                    )
                                    finish()
                                }
                            }
                        )
                    }
                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so it no longer updates tvCode after the screen is gone; ?.
        // covers the case where no code was ever requested.
        timeUtil?.cancel()
    }
}
