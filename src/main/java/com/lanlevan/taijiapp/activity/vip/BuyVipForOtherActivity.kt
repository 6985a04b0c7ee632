/*
 * Lets the signed-in user buy a VIP plan for someone else: it shows their avatar and nickname from
 * the stored profile JSON, loads the plan list, and lets them pick one of two plans and a payment
 * channel. Picking a plan fills the money and id fields that the commit button passes to
 * PayActivity. The screen closes when a PayResultEvent with pay type "2" arrives.
 */
package com.lanlevan.taijiapp.activity.vip

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.bean.VipDetailM
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_buy_vip_for_other.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BuyVipForOtherActivity : BaseActivity() {

    /**
     * Set only after the detail request parses successfully, so the plan click handlers below need
     * the load to have finished.
     */
    lateinit var bean: VipDetailM.DataBean.DataBeanBean

    /**
     * Start empty and are filled with the first plan once details load, then replaced whenever the
     * user taps a plan.
     */
    var money = ""

    var id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_vip_for_other)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "赠送亲友VIP会员"
        Gson().fromJson(Constans.userInfo,UserDetailM.DataBean.DataBeanBean::class.java)?.let {
            CommonTools.showGlideRoundedImage(this,it.avatar?:"",ivUserPic)
            tvUserName.text = "${it.nickname}"
        }


        // The first entry of vipinfo is the short-term plan and the second the permanent one,
        // matching the labels filled in getvippaydetail.
        llVipDuanQi.clickDelay {
            llVipDuanQi.setBackgroundResource(R.drawable.share_vip_select)
            llVipYongJiu.setBackgroundResource(R.drawable.share_vip_no_select)
            money = "${bean.vipinfo[0].money}"
            id = "${bean.vipinfo[0].id}"
        }

        llVipYongJiu.clickDelay {
            llVipYongJiu.setBackgroundResource(R.drawable.share_vip_select)
            llVipDuanQi.setBackgroundResource(R.drawable.share_vip_no_select)
            money = "${bean.vipinfo[1].money}"
            id = "${bean.vipinfo[1].id}"
        }

        llWeiXinPay.clickDelay {
            llWeiXinPay.isSelected = true
            llALiPay.isSelected = false
        }

        llALiPay.clickDelay {
            llWeiXinPay.isSelected = false
            llALiPay.isSelected = true
        }

        tvYiGou.clickDelay {
            startActivity(Intent(this,YiGouVipActivity::class.java))
        }

        // Makes WeChat the starting payment choice by running its click handler.
        llWeiXinPay.performClick()

        tvCommit.clickDelay {
            // The pay-method code is "2" for WeChat and "1" for Alipay; the leading "2" is the
            // same pay type that onPayResultMessage checks before closing.
            PayActivity.openMain(this, "2", if(llWeiXinPay.isSelected) "2" else "1", money, id)
        }

        getvippaydetail()
    }

    private fun getvippaydetail() {

        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.getvippaydetail(CommonTools.getHeardsMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onNext(t: ResponseBody) {
                        // The body is read into a string once so the same JSON can be checked by
                        // parsingReturnData and then parsed again into VipDetailM.
                        t.string().let { json ->
                            CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    val data = Gson().fromJson(json, VipDetailM::class.java)
                                    bean = data.data?.data!!
                                    // The size checks let a list with zero or one plan skip the
                                    // missing labels; the first plan is stored as the default
                                    // choice.
                                    if (bean.vipinfo.size >= 1) {
                                        tvVipDuanQiName.text = "${bean.vipinfo[0].time}天${bean.vipinfo[0].name}"
                                        tvVipDuanQiMoney.text = bean.vipinfo[0].money

                                        money = "${bean.vipinfo[0].money}"
                                        id = "${bean.vipinfo[0].id}"
                                    }
                                    if (bean.vipinfo.size >= 2) {
                                        tvVipYongJiuName.text = bean.vipinfo[1].name
                                        tvVipYongJiuMoney.text = bean.vipinfo[1].money
                                    }
                                }
                            })

                        }
                    }

                    // The progress dialog is dismissed on both completion and error, so it doesn't
                    // stay open after a failed request.
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        // Only pay type "2", the value sent from tvCommit, closes this screen; other payment
        // results are ignored.
        if (message.payType == "2") {
            finish()
        }
    }
}
