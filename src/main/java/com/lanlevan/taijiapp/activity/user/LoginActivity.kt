/*
 * Login screen offering phone login or WeChat authorization, resetting the stored session values
 * in Constans each time it is created. A WeChat tap sends a SendAuth request, and the resulting
 * code arrives through an EventBus WeiXinGetCodeEvent, which hands it to wxlogin for exchange with
 * the server. A "2000" reply stores the access token and registration date, then getpersonainfo
 * loads the profile into Constans and routes to MainActivity or SelectOneActivity. A "301" reply
 * sends the openid and WeChat token to BindPhoneActivity instead.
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
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.BaseM
import com.lanlevan.taijiapp.bean.LoginResultM
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.bean.WXLoginResultM
import com.lanlevan.taijiapp.event.WeiXinGetCodeEvent
import com.lanlevan.taijiapp.util.ActivityContainer
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginActivity : BaseActivity() {

    /**
     * Created once per activity instance; each WeChat tap registers it and each incoming event
     * unregisters it.
     */
    var api: IWXAPI = WXAPIFactory.createWXAPI(MyApp.context, Constans.WX_APPID,true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Cleared before any login path runs, so these hold values only after the profile fetch
        // below succeeds.
        Constans.userId = ""
        Constans.userInfo = ""
        Constans.access = ""
        ActivityContainer.instance.finishAllButNoMeActivity(this)

        setStatusBar(resources.getColor(R.color.color_touming), true, false)

        llLoginByPhone.clickDelay {
            startActivity(Intent(this, LoginByPassActivity::class.java))
        }

        llLoginByWeiXin.clickDelay {
            val req = SendAuth.Req()
            // The scope requests WeChat user-info authorization; the state string is returned by
            // WeChat with its response.
            req.scope = "snsapi_userinfo"
            req.state = "login"
            api.registerApp(Constans.WX_APPID)
            api.sendReq(req)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeiXinLoginMessage(message: WeiXinGetCodeEvent) {
        api.unregisterApp()
        // Only position 0 triggers the code exchange; any other position just leaves the API
        // unregistered.
        when (message.position) {
            0//登录去拿code
            -> {
                wxlogin(message.code)
            }
        }
    }

    private fun wxlogin(code: String) {
        showProgressDialog()
        val map = HashMap<String, Any>()
        map["code"] = code
        // Both members are force-unwrapped; the request runs on the IO scheduler and callbacks on
        // the main thread.
        mCompositeSubscription!!.add(retrofitService!!.wxlogin(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // The progress dialog closes here or in onCompleted, never in onNext.
                    cancelProgressDialog()
                }

                override fun onNext(t: ResponseBody) {
                    // The body can be read only once, so it is kept as a string and parsed twice:
                    // BaseM for the code, then the model for that code.
                    val data = t.string()
                    val result = Gson().fromJson<BaseM>(data, BaseM::class.java)
                    when (result.code) {
                        "2000" -> {
                            val dataM = Gson().fromJson<LoginResultM>(data, LoginResultM::class.java)
                            val itemBean = dataM.data?.data
                            // With code "2000" but no nested data, nothing is stored and the
                            // screen stays put.
                            if (itemBean != null) {
                                Constans.access = itemBean.access
                                Constans.registerdate = itemBean.registerdate

                                // The questionnaire flag is carried through to pick the
                                // destination once the profile loads.
                                getpersonainfo(itemBean.iswenjuan)
                            }
                        }
                        "301" -> {
                            var dataM = Gson().fromJson<WXLoginResultM>(data, WXLoginResultM::class.java)
                            // A missing openid or token is passed as an empty string.
                            BindPhoneActivity.openMain(this@LoginActivity,dataM.data?.openid?:"",dataM.data?.wx_access_token?:"")
                        }
                        else -> {
                            // msg is force-unwrapped; an empty message shows no toast.
                            if (result.msg!!.toString().isNotEmpty()) {
                                Toast.makeText(MyApp.context, result.msg.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                override fun onCompleted() {
                    cancelProgressDialog()
                }
            }))
    }

    //获取用户信息,登录成功后直接获取
    private fun getpersonainfo(iswenjuan:Boolean) {
        // Only called from wxlogin after the access token is stored.
        mCompositeSubscription!!.add(retrofitService!!.getpersonainfo(CommonTools.getHeardsMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onCompleted() {
                }

                // Failures are only printed, leaving the user on this screen.
                override fun onError(e: Throwable) {
                    e.printStackTrace()

                }

                override fun onNext(t: ResponseBody) {
                    val s = t.string()
                    // Only the success callback is supplied, so other outcomes produce no
                    // navigation here.
                    CommonTools.parsingReturnData(s, object : CommonTools.OnParsingReturnListener {
                        override fun onParsingSuccess() {
                            val dataM = Gson().fromJson<UserDetailM>(s, UserDetailM::class.java)
                            val userInfoBean = dataM.data?.data
                            Constans.userId = userInfoBean?.id
                            // A missing VIP type falls back to "1".
                            Constans.userVipType = userInfoBean?.viptype?:"1"
                            Constans.userInfo = Gson().toJson(userInfoBean)

                            // A true flag goes to MainActivity, otherwise to SelectOneActivity;
                            // finish then removes this screen from the back stack.
                            if(iswenjuan){
                                MainActivity.openMain(this@LoginActivity)
                            }else{
                                startActivity(Intent(this@LoginActivity,SelectOneActivity::class.java))
                            }
                            finish()
                        }
                    })
                }
            }))
    }

}
