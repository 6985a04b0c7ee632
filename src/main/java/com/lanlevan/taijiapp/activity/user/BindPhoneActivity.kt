/*
 * Binds a mobile number to the account identified by the openid and wx_access_token extras, then
 * loads the user profile and leaves for the next screen. openMain starts the activity with both
 * extras. tvCode checks the phone and calls sendSMS, which starts a countdown on tvCode once the
 * server accepts the request. tvCommit checks phone, code and city, then calls wxbindlogin; on
 * success it stores access and registerdate in Constans and chains into getpersonainfo.
 * getpersonainfo stores the profile, opens either the main screen or SelectOneActivity, and
 * finishes. Every request goes into mCompositeSubscription and reports back on the main thread.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.LoginResultM
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.CommonTools.OnParsingReturnListener
import com.lanlevan.taijiapp.util.RegisterMessageCodeTimeUtil
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_bind_phone.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindPhoneActivity : BaseActivity() {
    /**
     * Countdown from the most recent successful SMS send; null until then. onDestroy cancels the
     * instance held here, so it stops updating tvCode after the screen is gone.
     */
    var timeUtil: RegisterMessageCodeTimeUtil? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "绑定手机号"
        // The phone must pass the empty check and then the format check before sendSMS runs;
        // either failure only shows a toast.
        tvCode.clickDelay {
            val phone = etPhone.text.toString()
            when {
                phone.isEmpty() -> CommonTools.toastShort("请输入手机号！")
                !CommonTools.isMobileNumber(phone) -> CommonTools.toastShort("请输入正确格式的手机号！")
                else -> {
                    sendSMS(phone)
                }
            }
        }
        tvCommit.clickDelay {
            val phone = etPhone.text.toString()
            val citys = city.text.toString()
            // Checks run in order: phone empty, phone format, code, then city. Only the first
            // failure's toast appears. For example, a valid phone with an empty code and an empty
            // city shows just the code message, and nothing is sent until all four checks pass.
            when {
                phone.isEmpty() -> CommonTools.toastShort("请输入手机号！")
                !CommonTools.isMobileNumber(phone) -> CommonTools.toastShort("请输入正确格式的手机号！")
                else -> {
                    val code = etCode.text.toString()
                    when {
                        code.isEmpty() -> CommonTools.toastShort("请输入短信验证码！")
                        citys.isEmpty() -> CommonTools.toastShort("请输入所在城市！")
                        else -> wxbindlogin(phone, code, citys)
                    }
                }
            }
        }
    }


    /**
     * Requests a code of type Constans.smstype_wxbind for the number. The progress dialog opened
     * here is closed in onCompleted or onError.
     */
    private fun sendSMS(mobile: String?) {
        showProgressDialog()
        val paramsMap = HashMap<String, Any>()
        paramsMap["smstype"] = Constans.smstype_wxbind
        paramsMap["mobile"] = mobile!!
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // dialog and tvCode can be changed inside them.
        mCompositeSubscription!!.add(retrofitService!!.sendMessage(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody?> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(responseBody: ResponseBody?) {
                        // The body can be read only once, so the string is kept and handed to the
                        // parser.
                        val responseStr: String = responseBody!!.string()
                        CommonTools.parsingReturnData(responseStr, object : OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // The countdown is built only after the server reports success,
                                // using 60000 and 1000, tvCode and two colours. Each later success
                                // replaces the reference held in timeUtil.
                                timeUtil = RegisterMessageCodeTimeUtil(60000, 1000, tvCode, resources.getColor(R.color.color_aaa), resources.getColor(R.color.color_60A645))
                                timeUtil?.start()
                            }

                        })
                    }
                }))
    }


    /**
     * Submits the phone, code and city together with the openid and wx_access_token taken from the
     * launching intent.
     */
    private fun wxbindlogin(mobile: String?, code: String?, citys: String?) {
        showProgressDialog()
        val paramsMap = HashMap<String, Any>()
        paramsMap["mobile"] = mobile!!
        paramsMap["code"] = code!!
        paramsMap["city"] = citys!!
        // If an extra is missing, it is sent as an empty string rather than left out.
        paramsMap["openid"] = intent!!.getStringExtra(EXTRA_OPENID)?:""
        paramsMap["wx_access_token"] = intent!!.getStringExtra(EXTRA_WX_ACCESS_TOKEN)?:""
        mCompositeSubscription!!.add(retrofitService!!.wxbindlogin(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody?> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(responseBody: ResponseBody?) {
                        val responseStr: String = responseBody!!.string()
                        CommonTools.parsingReturnData(responseStr, object : OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                Toast.makeText(this@BindPhoneActivity, "绑定成功！", Toast.LENGTH_SHORT).show()
                                // The same response text is parsed a second time into
                                // LoginResultM. If data.data is absent, the toast still shows, but
                                // nothing is stored and the screen stays open.
                                val loginResultM = Gson().fromJson(responseStr, LoginResultM::class.java)
                                val loginM = loginResultM.data?.data
                                if (loginM != null) {
                                    Constans.access = loginM.access
                                    Constans.registerdate = loginM.registerdate
                                    // Runs only after access and registerdate have been written to
                                    // Constans.
                                    getpersonainfo(loginM.iswenjuan)
                                }
                            }
                        })
                    }
                }))
    }

    /**
     * Loads the profile with the header map from CommonTools.getHeardsMap(). No progress dialog is
     * shown here. On error, only the stack trace is printed and the screen stays open.
     */
    fun getpersonainfo(iswenjuan: Boolean) {
        mCompositeSubscription!!.add(retrofitService!!.getpersonainfo(CommonTools.getHeardsMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody?> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(responseBody: ResponseBody?) {
                        val responseStr = responseBody!!.string()
                        CommonTools.parsingReturnData(responseStr, object : OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                val userInfo = Gson().fromJson(responseStr, UserDetailM::class.java)
                                val userInfo2 = userInfo.data?.data
                                Constans.userId = userInfo2?.id
                                // viptype falls back to "1" when the profile or its field is null.
                                Constans.userVipType = userInfo2?.viptype ?: "1"
                                //保存用户信息
                                Constans.userInfo = Gson().toJson(userInfo2)
                                // If iswenjuan is true, the main screen opens; otherwise
                                // SelectOneActivity opens. In both cases finish() follows, so Back
                                // does not return to this screen.
                                if (iswenjuan) {
                                    MainActivity.openMain(this@BindPhoneActivity)
                                } else {
                                    startActivity(Intent(this@BindPhoneActivity, SelectOneActivity::class.java))
                                }
                                finish()
                            }
                        })
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        timeUtil?.cancel()
    }

    companion object {
        val EXTRA_OPENID = "position"
        val EXTRA_WX_ACCESS_TOKEN = "wx_access_token"
        /**
         * Stores the two values under the keys that wxbindlogin reads back from the intent.
         */
        fun openMain(context: Context, openid: String, wx_access_token: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(EXTRA_OPENID, openid)
            intent.putExtra(EXTRA_WX_ACCESS_TOKEN, wx_access_token)
            context.startActivity(intent)
        }
    }
}
