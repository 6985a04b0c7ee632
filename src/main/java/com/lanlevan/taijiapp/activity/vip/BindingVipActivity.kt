/*
 * Lets the logged-in user activate a VIP card by entering a card number and a password. The header
 * shows the avatar and nickname parsed from the stored JSON in Constans.userInfo. The commit
 * button rejects an empty field with a toast, and otherwise calls bindvipcard. That sends both
 * values as a map on an IO thread and, back on the main thread, closes the screen with a success
 * toast once the answer parses as a success.
 */
package com.lanlevan.taijiapp.activity.vip

import android.os.Bundle
import android.widget.Toast

import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_binding_vip.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindingVipActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_binding_vip)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "VIP会员卡激活"

        // If this parse yields null, the let block is skipped and the avatar and name views keep
        // their layout defaults.
        val user = Gson().fromJson(Constans.userInfo, UserDetailM.DataBean.DataBeanBean::class.java)
        user?.let {
            CommonTools.showGlideRoundedImage(this, user.avatar ?: "", ivUserPic)
            tvUserName.text = user.nickname.toString()
        }

        tvCommit.clickDelay {
            // The field named etPhone supplies the card number that is sent as cardno.
            val phone = etPhone.text.toString()
            // Only an empty string is rejected, so input made of spaces passes this check.
            if (phone.isEmpty()) {
                CommonTools.toastShort("请输入账号")
                return@clickDelay
            }
            val pass = etPass.text.toString()
            if (pass.isEmpty()) {
                CommonTools.toastShort("请输入密码")
                return@clickDelay
            }

            bindvipcard(phone, pass)
        }
    }

    private fun bindvipcard(cardno: String, passwd: String) {
        showProgressDialog()

        // The keys cardno and passwd are sent in the request body map, apart from the header map.
        val map = HashMap<String, Any>()
        map["cardno"] = cardno
        map["passwd"] = passwd

        mCompositeSubscription!!.add(retrofitService!!.bindvipcard(CommonTools.getHeardsMap(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    // On a failure only the dialog closes; the screen stays open, shows no message
                    // and the user can tap commit again.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        val json = data.string()
                        CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
                            // The screen is closed only on this path, so an answer that does not
                            // parse as a success leaves the form open.
                            override fun onParsingSuccess() {
                                Toast.makeText(this@BindingVipActivity, "绑定成功", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
                    }
                }))
    }

}
