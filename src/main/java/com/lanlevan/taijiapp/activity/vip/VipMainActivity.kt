/*
 * Runs the VIP purchase screen: each time it resumes it loads plan details from the server, fills
 * two plan cards and makes the first plan the default choice. The fields bean, money and id link
 * the network callback, the card click handlers and the commit button. Commit sends the plan's
 * price, its id and the chosen payment channel to PayActivity, but only once the agreement
 * checkbox is ticked. A PayResultEvent whose payType is "1" closes the screen.
 */
package com.lanlevan.taijiapp.activity.vip

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.VipDetailM
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_vip_main.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VipMainActivity : BaseActivity() {
    /**
     * Set only in onParsingSuccess, and the plan-card handlers read it, so they depend on one
     * detail response having been parsed.
     */
    lateinit var bean: VipDetailM.DataBean.DataBeanBean
    /**
     * Mirrors btn_check; while false, commit shows a toast instead of opening payment.
     */
    var isSelect = false
    /**
     * Price and plan id of the chosen plan, kept as strings; they stay empty until a response is
     * parsed or a card is tapped.
     */
    var money = ""
    var id = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_main)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "VIP会员"
        // The short-term card maps to vipinfo[0] and the permanent card to vipinfo[1]; tapping a
        // card swaps both backgrounds and copies that entry's money and id.
        llVipDuanQi.clickDelay {
            llVipDuanQi.setBackgroundResource(R.drawable.share_vip_select)
            llVipYongJiu.setBackgroundResource(R.drawable.share_vip_no_select)
            money=bean.vipinfo[0].money.toString()
            id = bean.vipinfo[0].id.toString()
        }
        llVipYongJiu.clickDelay {
            llVipYongJiu.setBackgroundResource(R.drawable.share_vip_select)
            llVipDuanQi.setBackgroundResource(R.drawable.share_vip_no_select)
            money=bean.vipinfo[1].money.toString()
            id = bean.vipinfo[1].id.toString()
        }
        // The payment channel lives only in the isSelected flags of these two views, and each
        // handler sets one true and the other false.
        llWeiXinPay.clickDelay {
            llWeiXinPay.isSelected = true
            llALiPay.isSelected = false
        }
        llALiPay.clickDelay {
            llWeiXinPay.isSelected = false
            llALiPay.isSelected = true
        }
        llBuyForOther.clickDelay {
            startActivity(Intent(this, BuyVipForOtherActivity::class.java))
        }
        llBindingVip.clickDelay {
            startActivity(Intent(this, BindingVipActivity::class.java))
        }
        // Selects WeChat as the default channel before the user chooses.
        llWeiXinPay.performClick()
        tvCommit.clickDelay {
            if (!isSelect) {
                ToastUtils.showShort("请勾选并阅读会员协议")
                return@clickDelay
            }
            // The channel goes as "2" for WeChat, otherwise "1". For example, with WeChat and the
            // first plan selected the call passes ("1", "2", vipinfo[0].money, vipinfo[0].id).
            PayActivity.openMain(
                this,
                "1",
                if (llWeiXinPay.isSelected) "2" else "1",
                money,
                id

            )

        }
        tv_protocol.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    YuYanActivity::class.java
                )
                    .putExtra("position_title", "会员协议")
                    .putExtra("position_key", "vipdesc")
            )
        }
        btn_check.setOnCheckedChangeListener { compoundButton, b -> isSelect = b }

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from the buy-for-other or binding screens
        // refreshes prices and the commit label, and resets money and id to the first plan.
        getvippaydetail()
    }

    private fun getvippaydetail() {
        showProgressDialog()
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // update views.
        mCompositeSubscription!!.add(
            retrofitService!!.getvippaydetail(CommonTools.getHeardsMap())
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

                    override fun onNext(t: ResponseBody) {
                        // The body is read once into a string, which serves both the status check
                        // and the Gson parse.
                        val data = t.string()
                        CommonTools.parsingReturnData(
                            data,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    val vipDetailM =
                                        Gson().fromJson(data, VipDetailM::class.java).data?.data

                                    // The !! throws if the nested data object is missing from the
                                    // response.
                                    bean = vipDetailM!!

                                    val count = bean.vipinfo.size
                                    // The count checks keep a list with zero or one plans from
                                    // indexing past its end.
                                    if (count >= 1) {
                                        tvVipDuanQiName.text =
                                            "${bean.vipinfo[0].time}天${bean.vipinfo[0].name}"
                                        tvVipDuanQiMoney.text = bean.vipinfo[0].money

                                        money=bean.vipinfo[0].money.toString()
                                        id = bean.vipinfo[0].id.toString()
                                    }
                                    if (count >= 2) {
                                        tvVipYongJiuName.text = bean.vipinfo[1].name
                                        tvVipYongJiuMoney.text = bean.vipinfo[1].money
                                    }

                                    // Commit button label depends on the user's current VIP type; type "3" hides it
                                    when (bean.userinfo?.viptype) {
                                        "1" -> tvCommit.text = "立即开通"
                                        "2" -> tvCommit.text = "立即续费"
                                        "3" -> {
                                            // Type "3" hides commit entirely; any other value
                                            // leaves the label as the layout defines it.
                                            tvCommit.visibility = View.GONE

                                        }
                                    }


                                }


                            })
                    }
                })
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        // Only payType "1" closes the screen, the same value this screen passes as PayActivity's
        // first argument.
        if (message.payType == "1") {
            finish()
        }
    }
}
