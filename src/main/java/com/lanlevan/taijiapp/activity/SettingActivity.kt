/*
 * Builds the settings screen: its rows open the agreement pages, the password change screen and
 * the login screen, clear the app cache, and ask for confirmation before deleting the account.
 * Deletion goes from the dialog's click callback into destoryuser. That method sends the request
 * on an IO thread and handles the reply on the main thread. When the reply parses as a success, it
 * opens the login screen and closes this one.
 */
package com.lanlevan.taijiapp.activity

import android.content.Intent
import android.os.Bundle
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.user.ForgetPassActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.DataCleanManager
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_setting.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SettingActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "设置"
        // The cache size is read once here and again after clearing, so the label shows the figure
        // left after the clear.
        tvAppCachSize.text = DataCleanManager.getTotalCacheSize(this@SettingActivity)
        llXieYi.clickDelay {
           // YuYanActivity gets a title and a key string, and both agreement rows reuse it with
           // different pairs.
           YuYanActivity.openMain(this, "用户协议", "userrule")
        }
        llXieYiOfYinSi.clickDelay {
            YuYanActivity.openMain(this, "隐私协议", "yinsixieyi")
        }
        llChangePass.clickDelay {
            startActivity(Intent(this, ForgetPassActivity::class.java))
        }
        llLogout.clickDelay {
            // This row only starts the login screen and sends no request.
            startActivity(Intent(this, LoginActivity::class.java))
        }
        llQingKongCach.clickDelay {
            DataCleanManager.clearAllCache(this@SettingActivity)
            CommonTools.toastShort("清除成功！")
            tvAppCachSize.text = DataCleanManager.getTotalCacheSize(this@SettingActivity)
        }
        llZuXiao.clickDelay {
            // Deletion runs only from the dialog's click listener, so tapping the row alone sends
            // nothing.
            MyBaseDialog(this@SettingActivity).setMessageText("注销后无法再次登录账号").setRightText("注销").setOnDialogClickListener(object : MyBaseDialog.OnDialogClickListener {
                override fun onClick() {
                    destoryuser()
                }
            }).show()
        }
    }

    private fun destoryuser() {
        // The progress dialog shown here is dismissed in onCompleted or onError, whichever ends
        // the stream.
        showProgressDialog()
        // The parameter map is sent empty, so only the common headers go with the call.
        val map: MutableMap<String, Any> = HashMap()
        mCompositeSubscription!!.add(retrofitService!!.destoryuser(CommonTools.getHeardsMap(), map)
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
                        // string() consumes the body, so the text is kept in s for the parser.
                        val s = data.string()
                        CommonTools.parsingReturnData(s, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                MyToastUtils.showCenter("注销成功！")
                                // On success the login screen is opened and this activity is
                                // finished, which removes settings from the back stack.
                                startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                                finish()
                            }

                        })
                    }
                }))
    }


}
