/*
 * Shows a purchase screen for teacher tutoring and hands the payment off to PayActivity. The price
 * and id come from the launching intent, and the user's avatar and nickname come from the cached
 * user-info JSON in Constans. The two payment rows set paytype and toggle each other's selected
 * state. The buy button forwards paytype, money and id. When a PayResultEvent is delivered, the
 * screen closes.
 */
package com.lanlevan.taijiapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LaoShiFuDaoActivity : BaseActivity() {

    /**
     * Defaults to "2" to match the WeChat row being clicked programmatically at the end of
     * onCreate.
     */
    var paytype = "2"
    var money =""
    var id = ""

    companion object {

        val POSOTION_money = "position_money"
        val POSOTION_id = "position_id"

        /**
         * The extras are stored under the same keys that onCreate reads back.
         */
        fun openMain(context: Context, money: String,id: String) {
            val intent = Intent(context, LaoShiFuDaoActivity::class.java)
            // 添加数据
            intent.putExtra(POSOTION_money, money)
            intent.putExtra(POSOTION_id, id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lao_shi_fu_dao)


        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text = "老师人工辅导"


        // Missing extras become empty strings, so the button then reads "¥  购买".
        money = intent.getStringExtra(POSOTION_money)?:""
        id = intent.getStringExtra(POSOTION_id)?:""
        findViewById<TextView>(R.id.tvCommit).text = "¥$money  购买"

        // Gson returns null for null or empty input, so the ?.apply below skips the avatar and
        // name in that case.
        val fromJson =
            Gson().fromJson(Constans.userInfo, UserDetailM.DataBean.DataBeanBean::class.java)

        fromJson?.apply {
            CommonTools.showGlideRoundedImage(
                this@LaoShiFuDaoActivity,
                avatar ?: "",
                findViewById<RoundedImageView>(R.id.ivUserPic)
            )
            findViewById<TextView>(R.id.tvUserName).text = nickname.toString()
        }



        // paytype：1 支付宝，2 微信
        findViewById<LinearLayout>(R.id.llWeiXinPay).clickDelay {
            paytype = "2"
            findViewById<LinearLayout>(R.id.llWeiXinPay).setSelected(true)
            findViewById<LinearLayout>(R.id.llALiPay).setSelected(false)
        }
        findViewById<LinearLayout>(R.id.llALiPay).clickDelay {
            paytype = "1"
            findViewById<LinearLayout>(R.id.llWeiXinPay).setSelected(false)
            findViewById<LinearLayout>(R.id.llALiPay).setSelected(true)
        }
        // Runs the WeChat handler once so the selected row matches the default paytype before any
        // tap.
        findViewById<LinearLayout>(R.id.llWeiXinPay).performClick()


        findViewById<TextView>(R.id.tvCommit).clickDelay {
            // Sends whichever paytype the last row tap left in place.
            PayActivity.openMain(this@LaoShiFuDaoActivity,"3",paytype,money,id)

        }
    }

    /**
     * Finishes on any payment result, without checking success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        // 处理事件
        finish()
    }

}
