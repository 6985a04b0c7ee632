/*
 * Runs the splash screen, where onCreate starts two independent paths. One path loads the welcome
 * image through retrofitService on the IO scheduler, delivers results on the main thread, and
 * hands the body to PlatformImagesParsingListener. The other path routes onward. It either waits
 * 1.5 seconds and opens MainActivity or LoginActivity, or, when Constans.xieYiShow is "0", fetches
 * other settings and lets GetOtherSettingsParsingListener show the dialog. Both subscriptions go
 * into mCompositeSubscription from BaseActivity.
 */
package com.lanlevan.taijiapp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import kotlinx.android.synthetic.main.activity_welcome.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WelcomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When an existing task is raised instead of a new one started, returning right after
        // finish skips setContentView and both requests.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //已有实例被带到前台时，不再重复显示欢迎页
            finish()
            return
        }
        setContentView(R.layout.activity_welcome)

        getplatformimages()

        showDialogYins()
    }

    private fun getplatformimages() {
        // The !! operators require that BaseActivity has set both the subscription holder and the
        // service by this point, otherwise this throws NullPointerException.
        mCompositeSubscription!!.add(retrofitService!!.getplatformimages(CommonTools.getHeardsMap(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Falls back to the bundled background so the image view is not left
                        // empty.
                        image.setImageResource(R.mipmap.icon_welcome_bg)
                    }

                    override fun onNext(data: ResponseBody) {
                        // string() reads the whole body once, and that single text goes to both
                        // the parser and the listener.
                        val str = data.string()
                        CommonTools.parsingReturnData(str, PlatformImagesParsingListener(str, this@WelcomeActivity))
                    }

                })
        )
    }

    private fun showDialogYins() {
        // Only the exact string "0" takes the dialog path. Any other value, including the "1" set
        // on acceptance, goes straight to the timed redirect.
        if (Constans.xieYiShow == "0") {
            getothersettings()
        } else {
            // 延迟1.5s进入下一页
            Handler().postDelayed({
                // Both branches finish the splash screen, so Back does not return to it.
                if (Constans.isLogin()) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }

            }, 1500)
        }
    }


    private fun getothersettings() {
        // On this path, navigation is left to the dialog's click listener, because this activity
        // does no routing of its own here.
        mCompositeSubscription!!.add(retrofitService!!.getothersettings(CommonTools.getHeardsMap(), "yinsixieyi")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Without the agreement's text there is nothing to accept: say why and close.
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                        finish()
                    }

                    override fun onNext(data: ResponseBody) {
                        val str = data.string()
                        CommonTools.parsingReturnData(
                            str,
                            GetOtherSettingsParsingListener(str, this@WelcomeActivity)
                        )
                    }

                })
        )
    }

}
