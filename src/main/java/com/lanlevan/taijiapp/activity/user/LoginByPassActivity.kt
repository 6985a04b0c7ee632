/*
 * Runs the sign-in screen, which offers phone-and-password login and WeChat login. Both routes are
 * blocked until the consent view tvTongYi is selected. Password login posts the credentials
 * directly. WeChat login sends a SendAuth request, and the resulting code arrives through an
 * EventBus event that triggers wxlogin. Either success path stores access and registerdate in
 * Constans and only then calls getpersonainfo, which saves the profile fields and opens the next
 * screen. Every request's subscription is added to mCompositeSubscription, and the progress dialog
 * shown before each login request is cancelled in onCompleted or onError.
 */
package com.lanlevan.taijiapp.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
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
import com.lanlevan.taijiapp.util.startActivityForResult
import com.lanlevan.taijiapp.view.clickDelay

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginByPassActivity:BaseActivity() {
    /**
     * Built when the activity is constructed from the application context; the !! turns a null
     * result from the factory into an immediate exception.
     */
    var api: IWXAPI = WXAPIFactory.createWXAPI(MyApp.context, Constans.WX_APPID, true)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_by_pass)
        setStatusBar(resources.getColor(R.color.color_touming),true,false)

        findViewById<TextView>(R.id.tvLoginByPhone).clickDelay {
            startActivity(Intent(this,LoginByPhoneActivity::class.java))
        }
        findViewById<TextView>(R.id.tvForgetPass).clickDelay {
            startActivity(Intent(this,ForgetPassActivity::class.java))
        }
        findViewById<TextView>(R.id.tvGoRegister).clickDelay {
            startActivity(Intent(this,RegisterActivity::class.java))
        }
        // This selected state is the only consent flag, and both login buttons check it before
        // doing anything.
        findViewById<TextView>(R.id.tvTongYi).clickDelay {
            val tvTongYi = findViewById<TextView>(R.id.tvTongYi)
            tvTongYi.isSelected = !tvTongYi.isSelected
        }
        findViewById<TextView>(R.id.tvXieYi).clickDelay {
            val intent = Intent(this,YuYanActivity::class.java)
                .putExtra("position_title","隐私协议")
                .putExtra("position_key","yinsixieyi")
            // The agreement page reports back whether the user accepted it
            startActivityForResult(intent,false){
                if (it != null) {
                    // Consent becomes selected only when the returned "tongyi" extra equals "1"; a
                    // missing extra yields null, which deselects the view, while a null result
                    // intent leaves the view unchanged.
                    findViewById<TextView>(R.id.tvTongYi).isSelected = it.getStringExtra("tongyi")=="1"
                }
            }
        }
        findViewById<TextView>(R.id.tvXieYiOfUser).clickDelay {
            val intent = Intent(this,YuYanActivity::class.java)
                .putExtra("position_title","用户协议")
                .putExtra("position_key","userrule")
            // The user agreement is opened only for reading, and its result does not touch the
            // consent state.
            startActivityForResult(intent,false){

            }
        }

        findViewById<TextView>(R.id.tvLoginByWeiXin).clickDelay {
            if (!findViewById<TextView>(R.id.tvTongYi).isSelected) {
                Toast.makeText(this,"请阅读并同意隐私协议",Toast.LENGTH_SHORT).show()
                return@clickDelay
            }
            // Request a WeChat auth code; the result arrives as a WeiXinGetCodeEvent
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "login1"
            // Registration is repeated on every tap because onWeiXinLoginMessage unregisters the
            // app after each reply.
            api.registerApp(Constans.WX_APPID)
            api.sendReq(req)
        }

        findViewById<TextView>(R.id.tvLogin).clickDelay {
            if (!findViewById<TextView>(R.id.tvTongYi).isSelected) {
                Toast.makeText(this,"请阅读并同意隐私协议",Toast.LENGTH_SHORT).show()
                return@clickDelay
            }
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            // Checks run in order (empty, then format, then password), so only the first failing
            // rule is toasted; for example, an empty phone field never reaches isMobileNumber.
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入手机号！")
                return@clickDelay
            }
            if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.toastShort("请输入正确格式的手机号！")
                return@clickDelay
            }
            val pass = findViewById<EditText>(R.id.etPass).text.toString()
            if (pass.isEmpty()) {
                CommonTools.toastShort("请输入密码！")
                return@clickDelay
            }
            loginByPass(phone,pass)
        }
    }

    /**
     * Delivered on the main thread, so wxlogin can show the progress dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeiXinLoginMessage(message: WeiXinGetCodeEvent) {
        api.unregisterApp()
        // Every event unregisters the app, but only events with position 1 start a server login;
        // other positions just end the WeChat round trip.
        if (message.position==1) {
            wxlogin(message.code)
        }
    }

    private fun wxlogin(code:String){
        showProgressDialog()
        val map = HashMap<String, Any>()
        map["code"] = code
        mCompositeSubscription!!.add(
            retrofitService!!.wxlogin(map)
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
                        // The body is read into a string once and reused for every Gson parse,
                        // because an OkHttp ResponseBody can be consumed only once.
                        val returnData = data.string()
                        val baseM = Gson().fromJson(returnData, BaseM::class.java)
                        // "2000": logged in, "301": WeChat account not yet bound to a phone number
                        if (baseM.code=="2000") {
                            val userInfo = Gson().fromJson(returnData, LoginResultM::class.java).data
                            // When the outer or inner data is null, nothing further happens;
                            // onCompleted still closes the dialog and the user stays on this
                            // screen.
                            userInfo?.data?.let { userM ->
                                Constans.access = userM.access
                                Constans.registerdate = userM.registerdate
                                getpersonainfo(userM.iswenjuan)
                            }
                        } else if (baseM.code=="301"){
                            val data = Gson().fromJson(returnData, WXLoginResultM::class.java).data
                            // Missing openid or token values are passed on as empty strings rather
                            // than null.
                            BindPhoneActivity.openMain(this@LoginByPassActivity,data?.openid?:"",data?.wx_access_token?:"")
                        }else {
                            val info = baseM.msg!!.toString()
                            // An empty message shows no toast, so the failure is silent.
                            if (info.isNotEmpty())
                                Toast.makeText(MyApp.context,info, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                )
        )
    }

    /**
     * The phone number is sent under the "username" key, and checking the response code is left to
     * CommonTools.parsingReturnData.
     */
    private  fun loginByPass(mobile:String,password:String){
        showProgressDialog()
        val map = HashMap<String, Any>()
        map["username"] = mobile
        map["password"] = password
        mCompositeSubscription!!.add(
            retrofitService!!.loginByPass(map)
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
                        val returnData = data.string()
                       CommonTools.parsingReturnData(returnData, object : CommonTools.OnParsingReturnListener {
                           override fun onParsingSuccess() {
                               val userInfo = Gson().fromJson(returnData, LoginResultM::class.java).data
                               // This is the same success handling as the "2000" case in wxlogin:
                               // the access value is stored before the profile request starts.
                               userInfo?.data?.let { userM ->
                                   Constans.access = userM.access
                                   Constans.registerdate = userM.registerdate
                                   getpersonainfo(userM.iswenjuan)
                               }
                           }
                       })
                    }
                }
                )
        )
    }

    /**
     * No dialog is shown here. The login stream's onCompleted runs after onNext has started this
     * request, so the dialog is already cancelled while the profile loads, and an error leaves the
     * user on this screen with only a stack trace.
     */
    fun getpersonainfo(iswenjuan:Boolean){
        mCompositeSubscription!!.add(retrofitService!!.getpersonainfo(CommonTools.getHeardsMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
                override fun onNext(data: ResponseBody) {
                    val returnData = data.string()
                    CommonTools.parsingReturnData(returnData,object :CommonTools.OnParsingReturnListener{
                        override fun onParsingSuccess() {
                            val userInfo = Gson().fromJson(returnData, UserDetailM::class.java).data
                            // let runs even when data is null, so the it?. calls apply: userId
                            // becomes null, userVipType defaults to "1", and userInfo is stored as
                            // Gson's "null" string.
                            userInfo?.data.let {
                                Constans.userId = it?.id
                                Constans.userVipType = it?.viptype?:"1"
                                Constans.userInfo = Gson().toJson(it)
                            }
                            // Users who have not filled in the questionnaire go to the selection screen first
                            if (iswenjuan){
                                MainActivity.openMain(this@LoginByPassActivity)
                            }else{
                                startActivity(Intent(this@LoginByPassActivity,SelectOneActivity::class.java))
                            }
                            // Finishing after starting the next screen removes login from the back
                            // stack, so Back does not return here.
                            finish()
                        }
                    })
                }
            })
        )
    }
 }
