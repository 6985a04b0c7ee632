/*
 * Registers a new account by phone number through two server calls: one asks for an SMS code and
 * the other submits the registration. Both click handlers read the EditTexts again on every click
 * and stop at the first failed check with a toast. Each request shows the progress dialog, runs on
 * the IO scheduler, delivers its result on the main thread and is added to mCompositeSubscription.
 * A successful SMS reply starts a countdown on the code button, kept in timeUtil, and onDestroy
 * cancels it.
 */
package com.lanlevan.taijiapp.activity.user

import android.os.Bundle
import android.text.TextUtils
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

/**
 * 注册页面
 */
class RegisterActivity : BaseActivity() {

    //60计时器
    var timeUtil: RegisterMessageCodeTimeUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text =  "注册账号"

        // Only the phone number is checked before a code is requested. An empty field toasts
        // first, so isMobileNumber only sees non-empty text.
        findViewById<TextView>(R.id.tvCode).clickDelay {
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                // return@clickDelay leaves just this click lambda, not onCreate, so the screen
                // stays as it is after the toast.
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }

            sendSMS(phone)
        }

        // The checks run in a fixed order: empty phone, phone format, code, password, repeated
        // password, match, then city. For example, a valid phone with an empty code field shows
        // only the code prompt, even if the passwords also differ.
        findViewById<TextView>(R.id.tvCommit).clickDelay {
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            val city = findViewById<EditText>(R.id.city).text.toString()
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

            val pass = findViewById<EditText>(R.id.etPass).text.toString()
            if (pass.isEmpty()) {
                CommonTools.toastShort("请输入密码！")
                return@clickDelay
            }

            val passTwo = findViewById<EditText>(R.id.etPassTwo).text.toString()
            if (passTwo.isEmpty()) {
                CommonTools.toastShort("请再次输入密码！")
                return@clickDelay
            }

            if (pass != passTwo) {
                CommonTools.toastShort("两次输入密码不一致！")
                return@clickDelay
            }

            if (TextUtils.isEmpty(city)) {
                CommonTools.toastShort("请输入所在城市")
                return@clickDelay
            }

            // Only pass is passed on, because passTwo is already known to equal it.
            register(phone, code, pass,city)
        }
    }

    /**
     * 发送短信
     */
    private fun sendSMS(mobile: String) {
        showProgressDialog()//显示框
        // The request body holds the registration SMS type from Constans and the mobile number.
        val map = HashMap<String, Any>()
        map["smstype"] = Constans.smstype_register
        map["mobile"] = mobile
        // The !! operators require BaseActivity to have set mCompositeSubscription and
        // retrofitService before any click, and a null here throws.
        mCompositeSubscription!!.add(
            retrofitService!!.sendMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    // Either terminal callback hides the dialog shown at the start, so it closes
                    // whether the call completes or fails.
                    override fun onCompleted() {
                        cancelProgressDialog()//隐藏进度框

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()//隐藏进度框

                    }

                    override fun onNext(data: ResponseBody) {
                        // string() reads the whole body, and this runs on the main thread because
                        // of observeOn. Nothing in this handler acts on a reply that does not
                        // reach onParsingSuccess.
                        val result = data.string()
                        //解析返回数据
                        CommonTools.parsingReturnData(result, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                //开始倒计时60s
                                timeUtil = RegisterMessageCodeTimeUtil(
                                    60000,
                                    1000,
                                    findViewById<TextView>(R.id.tvCode), //控件
                                    resources.getColor(R.color.color_aaa), //控件正在计时颜色
                                    resources.getColor(R.color.color_60A645)//控件结束颜色
                                )
                                timeUtil!!.start()
                            }
                        })
                    }
                })
        )
    }

    /**
     * 注册
     */
    private fun register(mobile: String, code: String, password: String,city:String) {
        showProgressDialog()//显示框
        val map = HashMap<String, Any>()
        map["mobile"] = mobile
        map["code"] = code
        map["password"] = password
        // password2 is filled from the same password, the value that already matched the repeat
        // field.
        map["password2"] = password
        map["city"] = city
        mCompositeSubscription!!.add(
            retrofitService!!.register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()//隐藏进度框

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()//隐藏进度框

                    }

                    override fun onNext(data: ResponseBody) {
                        val result = data.string()
                        //解析返回数据
                        CommonTools.parsingReturnData(result, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // The toast asks the user to log in, and finish() then closes this
                                // screen.
                                Toast.makeText(this@RegisterActivity, "注册成功，请登录！", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
                    }
                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from updating tvCode after the activity is gone. The ?.
        // skips this when no code was ever sent.
        timeUtil?.cancel()
    }
}
