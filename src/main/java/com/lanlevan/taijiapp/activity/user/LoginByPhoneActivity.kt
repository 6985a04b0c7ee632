/*
 * A phone-number login screen that signs the user in either with a phone number plus an SMS code
 * or through WeChat authorization. A WeChat login starts with a SendAuth request from a click
 * handler. The resulting code comes back as a WeiXinGetCodeEvent on the main thread, and wxlogin
 * sends it to the server. Every network call runs on the io scheduler, delivers its result on the
 * main thread and is added to mCompositeSubscription. Both login paths save Constans.access and
 * Constans.registerdate before calling getpersonainfo. That call stores the profile and then opens
 * MainActivity or SelectOneActivity, depending on iswenjuan, before finishing this screen.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.MyApp
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.BaseM
import com.lanlevan.taijiapp.bean.LoginResultM
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.bean.WXLoginResultM
import com.lanlevan.taijiapp.event.WeiXinGetCodeEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.RegisterMessageCodeTimeUtil
import com.lanlevan.taijiapp.util.startActivityForResult
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_login_by_phone.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Login screen. Two separate gates must pass before either login request is sent: input validation
 * and the agreement checkbox held in tvTongYi's selected state.
 */
class LoginByPhoneActivity : BaseActivity() {

    /**
     * This field is null until an SMS send succeeds, and each successful send replaces it with a
     * new countdown. onDestroy cancels whichever countdown is current.
     */
    var timeUtil: RegisterMessageCodeTimeUtil? = null
    /**
     * The click handler and onWeiXinLoginMessage share this instance. The handler registers the
     * app before each request, and the event handler unregisters it once a code arrives.
     */
    var api: IWXAPI = WXAPIFactory.createWXAPI(MyApp.context,Constans.WX_APPID,true)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_by_phone)
        //设置状态栏颜色.参数1，颜色值.参数2,状态栏背景是否为白色，前面颜色值是否为暗色
        setStatusBar(resources.getColor(R.color.color_touming), true, false)


        //点击事件
        tvTongYi.clickDelay {
            // The selected state acts as the consent flag that the WeChat and phone login handlers
            // check. The privacy-agreement page result can also set or clear it.
            tvTongYi.isSelected = !tvTongYi.isSelected
        }
        //登录方式切换
        tvLoginByPass.clickDelay {
            startActivity(Intent(this,LoginByPassActivity::class.java))
        }
        //忘记密码
        tvForgetPass.clickDelay {
            startActivity(Intent(this,ForgetPassActivity::class.java))
        }
        //前往注册
        tvGoRegister.clickDelay {
            startActivity(Intent(this,RegisterActivity::class.java))
        }
        //获取验证码
        tvCode.clickDelay {
            // The empty check comes before the format check, so an empty field shows the "enter
            // phone" toast rather than the format one.
            var phone = etPhone.text.toString()
            if(phone.isEmpty()){
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if(!CommonTools.isMobileNumber(phone)){
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }

            sendSMS(phone)
        }
        //隐私协议
        tvXieYi.clickDelay {
            var intent = Intent(this,YuYanActivity::class.java).putExtra("position_title","隐私协议").putExtra("position_key","yinsixieyi")
            // When the page returns data, only a "tongyi" extra equal to "1" selects the checkbox.
            // Any other value, including a missing extra, clears it. A null result leaves the
            // checkbox unchanged.
            startActivityForResult(intent){
                if(it != null){
                    var xieyi = it.getStringExtra("tongyi")
                    tvTongYi.isSelected = xieyi == "1"
                }
            }
        }
        //用户协议
        tvXieYiOfUser.clickDelay {
            var intent = Intent(this,YuYanActivity::class.java).putExtra("position_title","用户协议").putExtra("position_key","userrule")
            startActivityForResult(intent){

            }
        }
        //微信登录
        tvLoginByWeiXin.clickDelay {
            // Consent is checked before any WeChat request is built, so no authorization happens
            // without it.
            if(!tvTongYi.isSelected){
                Toast.makeText(this,"请阅读并同意隐私协议",Toast.LENGTH_SHORT).show()
                return@clickDelay
            }

            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // This state string is sent with the authorization request together with the scope.
            req.state = "login2"

            // Registration is repeated on every click because onWeiXinLoginMessage unregisters
            // after each returned code.
            api.registerApp(Constans.WX_APPID);
            api.sendReq(req)
        }
        //登录
        tvLogin.clickDelay {
            // The checks run in this order: consent, empty phone, phone format, empty code. Only
            // the first failure is shown.
            if(!tvTongYi.isSelected){
                Toast.makeText(this,"请阅读并同意隐私协议",Toast.LENGTH_SHORT).show()
                return@clickDelay
            }

            var phone = etPhone.text.toString()
            if(phone.isEmpty()){
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if(!CommonTools.isMobileNumber(phone)){
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }

            var code = etCode.text.toString()
            if(code.isEmpty()){
                CommonTools.toastShort("请输入短信验证码！")
                return@clickDelay
            }

            loginByPhone(phone,code)
        }
    }

    /**
     * The event is delivered on the main thread, so the progress dialog and the follow-up request
     * can be started directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeiXinLoginMessage(message: WeiXinGetCodeEvent) {
        api.unregisterApp()

        // Every event unregisters the app. Only position 2 starts a login, and other positions do
        // nothing further.
        if(message.position == 2){ //登录
            wxlogin(message.code)
        }

    }

    /**
     * 微信登录
     * */
    private fun wxlogin(code:String){
        // The dialog is closed by onCompleted or by onError, whichever ends the stream.
        showProgressDialog()

        val paramMap = HashMap<String, Any>()
        paramMap["code"] = code
        mCompositeSubscription!!.add(
            retrofitService!!.wxlogin(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(t: ResponseBody) {
                        val data = t.string()

                        // The body is parsed once as BaseM just to read the code. It is then
                        // parsed again into the type that matches that code.
                        val baseM = Gson().fromJson(data, BaseM::class.java)
                        when(baseM.code){
                            "2000" -> { //已注册
                                // Code "2000" is handled the same way as a successful phone login.
                                // The token is saved first, because getpersonainfo is only called
                                // after Constans.access is set.
                                val wm = Gson().fromJson(data,LoginResultM::class.java)
                                val res = wm.data
                                val user = res?.data
                                user?.let {
                                    Constans.access = user.access
                                    Constans.registerdate = user.registerdate
                                    getpersonainfo(user.iswenjuan)
                                }
                            }
                            "301" -> { //未注册
                                // For code "301", the openid and WeChat token go to
                                // BindPhoneActivity, with missing values passed as empty strings.
                                // This screen stays open in that case.
                                val wm = Gson().fromJson(data,WXLoginResultM::class.java)
                                val res = wm.data
                                BindPhoneActivity.openMain(this@LoginByPhoneActivity,res?.openid?:"",res?.wx_access_token?:"")
                            }
                            else -> {
                                // For any other code, the server message is shown only when it is
                                // non-empty.
                                if(baseM.msg!!.toString().isNotEmpty())
                                    Toast.makeText(MyApp.context,baseM.msg.toString(),Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
        )
    }

    /**
     * 发送短信登录验证码
     * */
    private fun sendSMS (mobile:String){
        showProgressDialog()

        val paramMap = HashMap<String, Any>()
        // smstype_login tells the server which kind of SMS code to send.
        paramMap["smstype"] = Constans.smstype_login
        paramMap["mobile"] = mobile
        mCompositeSubscription!!.add(
            retrofitService!!.sendMessage(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(t: ResponseBody) {
                        val data = t.string()
                        CommonTools.parsingReturnData(data,object : CommonTools.OnParsingReturnListener{
                            override fun onParsingSuccess() {
                                // The countdown runs for 60000 ms with 1000 ms ticks, which gives
                                // 60 updates on tvCode. Both colour arguments are white.
                                timeUtil = RegisterMessageCodeTimeUtil(60000, 1000,tvCode, resources.getColor(R.color.white), resources.getColor(R.color.white))
                                // This timer only starts when the send succeeds, so a rejected
                                // request leaves tvCode clickable with no countdown.
                                timeUtil!!.start()
                            }
                        })
                    }
                })
        )
    }

    /**
     * 手机登录
     * */
    private fun loginByPhone(mobile :String, code:String){
        showProgressDialog()

        val paramMap = HashMap<String, Any>()
        paramMap["mobile"] = mobile
        paramMap["code"] = code
        mCompositeSubscription!!.add(
            retrofitService!!.loginByPhone(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(t: ResponseBody) {
                        val data = t.string()
                        CommonTools.parsingReturnData(data,object : CommonTools.OnParsingReturnListener{
                            override fun onParsingSuccess() {
                                // The body was already checked by parsingReturnData, and it is
                                // parsed again here into LoginResultM. If the nested user is null,
                                // nothing further happens and the screen stays open.
                                val wm = Gson().fromJson(data,LoginResultM::class.java)
                                val res = wm.data
                                val user = res?.data
                                user?.let {
                                    Constans.access = user.access
                                    Constans.registerdate = user.registerdate
                                    getpersonainfo(user.iswenjuan)
                                }
                            }
                        })
                    }
                })
        )

    }

    /**
     * 获取用户信息
     * */
    fun getpersonainfo(iswenjuan :Boolean){

        // No progress dialog is shown here, because the calling login request has already closed
        // its own. Errors are only printed, so a failed profile fetch leaves the user on this
        // screen even though the token is saved.
        mCompositeSubscription!!.add(
            retrofitService!!.getpersonainfo(CommonTools.getHeardsMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<ResponseBody> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(t: ResponseBody) {
                        val data = t.string()
                        CommonTools.parsingReturnData(data,object :CommonTools.OnParsingReturnListener{
                            override fun onParsingSuccess() {
                                val userInfoM = Gson().fromJson(data,UserDetailM::class.java)
                                val user = userInfoM.data
                                val userData = user?.data
                                Constans.userId = userData?.id
                                // When the profile has no viptype, or there is no profile at all,
                                // the VIP type falls back to "1".
                                Constans.userVipType = userData?.viptype ?: "1"
                                // Gson serializes a null userData as the string "null", so this
                                // value is always set after a successful response.
                                Constans.userInfo = Gson().toJson(userData)
                                // The questionnaire flag comes from the login response, not from
                                // the profile. A user who has not done it is sent to
                                // SelectOneActivity.
                                if(iswenjuan){
                                    MainActivity.openMain(this@LoginByPhoneActivity)
                                }else{
                                    startActivity(Intent (this@LoginByPhoneActivity,SelectOneActivity::class.java))
                                }
                                // Finishing means the back button does not return to the login
                                // screen after a successful login.
                                finish()
                            }
                        })
                    }
                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from updating tvCode after the activity is gone.
        timeUtil?.cancel()
    }
}
