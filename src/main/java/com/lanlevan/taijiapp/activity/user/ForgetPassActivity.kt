/*
 * Resets the password by SMS code: the user requests a code for a phone number, then submits the
 * number, the code and a new password. The click handlers check the fields in order and call
 * sendSMS or restpassword. Each of these shows a progress dialog, posts a parameter map through
 * retrofitService on an IO thread and handles the reply on the main thread inside
 * mCompositeSubscription. A successful code request starts a countdown on the code button held in
 * timeUtil, which onDestroy cancels. A successful reset shows a toast and closes the screen.
 */
package com.lanlevan.taijiapp.activity.user

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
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

class ForgetPassActivity : BaseActivity() {

    /**
     * Null until the first successful code request; each later successful request assigns a new
     * instance to it.
     */
    var timeUtil: RegisterMessageCodeTimeUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pass)

        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text = "修改/忘记密码"

        //获取短信验证码
        findViewById<TextView>(R.id.tvCode).clickDelay {
            // Checks for an empty field first, then the format; either failure shows a toast and
            // sends nothing.
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }
            sendSMS(phone)
        }

        //提交
        findViewById<TextView>(R.id.tvCommit).clickDelay {

            // The phone is checked again on submit because the field may have changed after the
            // code was requested.
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }

            val code = findViewById<EditText>(R.id.etCode).text.toString()
            if (code.isEmpty()) {
                CommonTools.toastShort("请输入短信验证码！")
                return@clickDelay
            }

            // The password is only required to be non-empty here; the first failing check among
            // phone, code and password shows its message and stops.
            val pass = findViewById<EditText>(R.id.etPass).text.toString()
            if (pass.isEmpty()) {
                CommonTools.toastShort("请输入密码！")
                return@clickDelay
            }
            restpassword(phone, code, pass)
        }
    }

    /**
     * Sends the number with the reset SMS type through sendMessage, which receives only the
     * parameter map and no header map.
     */
    private fun sendSMS(mobile: String) {
        showProgressDialog()
        val params = HashMap<String, Any>()
        params["smstype"] = Constans.smstype_restpass
        params["mobile"] = mobile
        mCompositeSubscription!!.add(
            retrofitService!!.sendMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    // The dialog is cancelled on both completion and error, so a failed request
                    // does not leave it open.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // Reads the whole reply body as text; parsingReturnData runs the listener
                        // only when it treats the reply as success.
                        val str = data.string()
                        CommonTools.parsingReturnData(
                            str,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // Counts down 60000 ms in 1000 ms steps, which is 60 ticks, on
                                    // tvCode, using the two colours passed in.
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
     * Posts mobile, code and password together with the CommonTools header map.
     */
    private fun restpassword(mobile: String, code: String, pass: String) {
        showProgressDialog()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["code"] = code
        params["password"] = pass
        mCompositeSubscription!!.add(
            retrofitService!!.restpassword(CommonTools.getHeardsMap(), params)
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
                                        this@ForgetPassActivity,
                                        "修改成功，请登录！",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    // Finishes without calling setResult, so the caller receives
                                    // no data back from this screen.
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
        // Cancels a countdown still running on tvCode; ?. covers the case where no code was ever
        // requested.
        timeUtil?.cancel()
    }
}
