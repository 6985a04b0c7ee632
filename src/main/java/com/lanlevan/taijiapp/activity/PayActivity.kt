/*
 * Runs the payment screen for one order. openMain passes the order type, the preferred channel,
 * the amount and the id as extras, and onCreate reads them back into fields. The user can switch
 * between two channel rows, and a server description is loaded as HTML into the WebView. On
 * commit, payment() asks the server for channel-specific parameters and hands them to the matching
 * JPay flow. A successful payment posts a PayResultEvent carrying type and closes the screen. Both
 * requests are held in the inherited mCompositeSubscription, observed on the main thread, and
 * close the progress dialog on completion or error.
 */
package com.lanlevan.taijiapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.jpay.alipay.JPay
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.PayResultForALiM
import com.lanlevan.taijiapp.bean.PayResultForWXM
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.JsonUtils
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_pay.*

import org.greenrobot.eventbus.EventBus

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import okhttp3.ResponseBody

class PayActivity : BaseActivity(){

    var type: String = ""
    /**
     * Channel code sent to the server: "1" takes the Alipay branch and "2" the WeChat branch, and
     * it defaults to "2" before onCreate reads the extra.
     */
    var paytype: String = "2"
    var money: String = ""
    var id: String = ""
    /**
     * Filled only by sendSMS from the server's reply.
     */
    var code: String=""
    companion object {

        val POSOTION_type: String = "position_type"
        val POSOTION_paytype: String = "position_paytype"
        val POSOTION_money: String = "position_money"
        val POSOTION_id: String = "position_id"

        /**
         * The extra keys written here must match the ones onCreate reads, or those fields fall
         * back to their defaults.
         */
        fun openMain(context: Context,type: String,paytype: String,money: String,id: String) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra(POSOTION_type, type)
            intent.putExtra(POSOTION_paytype, paytype)
            intent.putExtra(POSOTION_money, money)
            intent.putExtra(POSOTION_id, id)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        // A colour value of 0 is fully transparent, so whatever is behind the WebView shows
        // through.
        webView.setBackgroundColor(0);
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "支付"
        // Each missing extra becomes an empty string, except paytype, which falls back to "2".
        type = intent.getStringExtra(POSOTION_type)?:""
        money = intent.getStringExtra(POSOTION_money) ?: ""
        id = intent.getStringExtra(POSOTION_id) ?: ""
        paytype = intent.getStringExtra(POSOTION_paytype) ?: "2"
        tvMoney.setText("¥"+money)
        // Each row handler sets the channel code and keeps exactly one row selected.
        llWeiXinPay.clickDelay {
            paytype = "2"
            llWeiXinPay.isSelected=true
            llALiPay.isSelected=false
        }
        llALiPay.clickDelay {
            paytype = "1"
            llWeiXinPay.isSelected=false
            llALiPay.isSelected=true
        }
        // Picks the initial row through the handlers registered above, so paytype and the
        // selection stay in step; any value other than "2" selects the Alipay row.
        if(paytype == "2"){
            llWeiXinPay.performClick()
        }else{
            llALiPay.performClick()
        }
        var userInfo = Gson().fromJson(Constans.userInfo, UserDetailM.DataBean.DataBeanBean::class.java)
        tvCommit.clickDelay {
                payment()
        }
        // Shows the progress dialog, which this request's completion or error closes.
        getPayDesc()
    }
    private fun payment() {
        // Posts the headers together with type, paytype and id; the reply is handled on the main
        // thread so the callbacks can touch views and start the payment SDK.
        mCompositeSubscription!!.add(retrofitService!!.payment(CommonTools.getHeardsMap(),
        type,paytype,id)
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
                        // The body is read once into a string, because OkHttp lets a ResponseBody
                        // be consumed only once, and the same text is parsed again below.
                        val string = data.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                               // The paytype value at reply time decides whether the JSON becomes
                               // the Alipay model, whose nested data.data is an order string, or
                               // the WeChat model with signing fields; a null at either level
                               // skips payment with no message.
                               if(paytype == "1"){
                                   val model = Gson().fromJson(string, PayResultForALiM::class.java)
                                   model.data?.let {
                                       it.data?.let {
                                           aLiPay(it)
                                       }
                                   }
                               }else{
                                   val model = Gson().fromJson(string, PayResultForWXM::class.java)
                                   model.data?.let {
                                       it.data?.let {
                                           wxPay(it)
                                       }
                                   }
                               }
                            }
                        })
                    }

                }))
    }
    /**
     * 支付宝支付
     *
     * @param payParameters
     */
    fun aLiPay(payParameters: String) {
        // Only success posts the event and finishes; on error or cancel the screen stays open with
        // a toast, so the user can commit again.
        JPay.getIntance(this).toAliPay(payParameters,object : JPay.AliPayListener {
            override fun onPaySuccess() {
                MyToastUtils.showCenter("支付成功")
                EventBus.getDefault().post(PayResultEvent(type))
                finish()
            }

            override fun onPayError(code: Int, msg: String) {
                MyToastUtils.showCenter("取消支付")
            }

            override fun onPayCancel() {
                MyToastUtils.showCenter("取消支付")
            }
        })
    }
    /**
     * 微信支付
     */
    fun wxPay(bean: PayResultForWXM.DataBean.DataBeanBean) {
         // The app id comes from Constans, and partner id, prepay id, nonce, timestamp and
         // signature come from the server reply, passed in the order toWxPay expects.
         com.jpay.wxpay.JPay.getIntance(this).toWxPay(
                 Constans.WX_APPID,
                 bean.partnerid,
                 bean.prepay_id,
                 bean.nonceStr,
                 bean.timestamp,
                 bean.sign,
                 object : com.jpay.wxpay.JPay.WxPayListener {
                     override
                     fun onPaySuccess() {
                         MyToastUtils.showCenter("支付成功")
                         EventBus.getDefault().post(PayResultEvent(type))
                         finish()
                     }

                     override
                     fun onPayError(errcode: Int, msg: String) {
                         MyToastUtils.showCenter("支付失败")
                     }

                     override
                     fun onPayCancel() {
                         MyToastUtils.showCenter("取消支付")
                     }
                 })
    }


    /**
     * 获取支付描述
     */
    private fun getPayDesc() {
        showProgressDialog()
        val maps = HashMap<String, Any>()
        maps.put("key", "paycoursedesc")
        // Only a reply whose code is 2000 and whose data.total is above 0 changes the screen;
        // otherwise the WebView keeps its earlier content.
        mCompositeSubscription!!.add(retrofitService!!.getpaydesc()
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
                        val dataJson = JsonUtils.pareJsonObject(data.string())
                        if (dataJson.optInt("code") == 2000) {
                            val dataJson1 = dataJson.optJSONObject("data")
                            val total = dataJson1.optInt("total")
                            if (total > 0) {
                                val dataJson2 = dataJson1.optJSONObject("data")
                                // The HTML is taken from data.data.value and loaded with no base
                                // URL as UTF-8 text/html.
                                webView.loadDataWithBaseURL(null,dataJson2.optString("value"), "text/html",  "utf-8", null);

                            }
                        }
                    }
                }))
    }
    /**
     * 发动验证码
     */
    private fun sendSMS(mobile:String) {
        showProgressDialog()
        val maps = HashMap<String, Any>()
        // The request map carries the login SMS type from Constans and the given mobile number.
        maps.put("smstype", Constans.smstype_login)
        maps.put("mobile", mobile)
        mCompositeSubscription!!.add(retrofitService!!.sendMessage(maps)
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
                        val dataJson = JsonUtils.pareJsonObject(data.string())
                        ToastUtils.showShort("验证码已发送")
                        if (dataJson.optInt("code") == 2000) {
                            val dataJson1 = dataJson.optJSONObject("data")
                            val total = dataJson1.optInt("total")
                            if (total > 0) {
                                val dataJson2 = dataJson1.optJSONObject("data")
                                // The code from data.data.code is kept in the code field, and only
                                // under the same 2000 and total checks used in getPayDesc.
                                code=dataJson2.optString("code")
                            }
                        }
                    }

                }))
    }
}
