/*
 * Shows a course introduction screen. It reads a course id and a purchase flag from the launching
 * Intent, fetches the course description, and renders the description's HTML in a WebView and its
 * images in a rotating banner. The commit button either opens a dialog to pay or redeem a code, or
 * goes straight to KeChengMainActivity. A redemption that returns code 2000 also opens that screen
 * and closes this one. The id field is set in onCreate before coursedesc runs, and the request,
 * payment, redemption and navigation all use it.
 */
package com.lanlevan.taijiapp.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ZhiYinDetailM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.JsonUtils
import com.lanlevan.taijiapp.view.DialogSingleShow
import com.lanlevan.taijiapp.view.DialogVerify
import com.lanlevan.taijiapp.view.clickDelay
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.activity_ke_cheng_jie_shao.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeChengJieShaoSingleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ke_cheng_jie_shao)

        // A missing extra becomes an empty string, and that empty id is then sent in every request
        // below.
        id = intent.getStringExtra("id") ?: ""

        // Defaults to false, so without the extra the commit button skips the buy dialog and opens
        // the course screen directly.
        shouldBuy = intent.getBooleanExtra("shouldBuy", false)

        iv_back_title.clickDelay {
            finish()
        }

        tv_title_title.text = "课程介绍"

        // The WebView settings are applied before coursedesc starts, because its success callback
        // loads HTML into the same WebView.
        initWebView()
        coursedesc()

        tvCommit.clickDelay {
            if (shouldBuy!!) {
                val dialog = DialogSingleShow(this@KeChengJieShaoSingleActivity)
                dialog.show()
                dialog.setOnClickBuyListener(object : DialogSingleShow.OnClickBuyListener {
                    override fun onBuy() {
                        // If the Intent has no money extra, the amount falls back to "0.00".
                        PayActivity.openMain(this@KeChengJieShaoSingleActivity, "4", "2",
                                intent.getStringExtra("money") ?: "0.00", id)
                    }

                    override fun onConvert() {
                        val verify = DialogVerify(this@KeChengJieShaoSingleActivity)
                        verify.setDialogContent("输入课程兑换码", "请输入课程兑换码")
                        verify.show()
                        verify.setOnCommitListener(object : DialogVerify.OnCommitListener {
                            override fun onCommit(msg: String) {
                                // Closes the code-entry dialog first, so only the progress dialog
                                // is visible while the request runs.
                                verify.dismiss()
                                convertCourse(msg)
                            }
                        })
                    }

                })
            } else {
                startActivity(Intent(this@KeChengJieShaoSingleActivity, KeChengMainActivity::class.java).putExtra("id", id))
                finish()
            }
        }
    }

    /**
     * Sends the entered code with the current id. On success it swaps this screen for
     * KeChengMainActivity, the same result as the non-buy branch of the commit button.
     */
    fun convertCourse(msg: String) {
        showProgressDialog()
        val map = hashMapOf<String, Any>()
        map["code"] = msg
        map["course"] = id
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views and start activities.
        mCompositeSubscription!!.add(retrofitService!!.useCourseCode(CommonTools.getHeardsMap(), map)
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
                        // The progress dialog is cancelled in onNext, onCompleted and onError, so
                        // it closes whether the call succeeds or fails.
                        cancelProgressDialog()
                        val jo = JsonUtils.pareJsonObject(t.string())
                        // Only the code 2000 counts as success. Any other code, for example 4001,
                        // shows the server's msg text as a long toast and keeps this screen open.
                        if (jo.optInt("code") == 2000) {
                            startActivity(Intent(this@KeChengJieShaoSingleActivity, KeChengMainActivity::class.java).putExtra("id", id))
                            finish()
                        } else {
                            ToastUtils.showLong(jo.optString("msg"))
                        }
                    }

                }))
    }

    fun initWebView() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        //支持js
        settings.useWideViewPort = true
        //将图片调整到适合webview的大小
        settings.loadWithOverviewMode = true
        // 缩放至屏幕的大小
        //缩放操作
        settings.setSupportZoom(true)
        // File access and form-data saving are turned off, while JavaScript and DOM storage stay
        // on for the loaded description.
        settings.allowFileAccess = false
        settings.saveFormData = false
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // This later assignment overrides the NARROW_COLUMNS value just above, so SINGLE_COLUMN is
        // the layout in effect.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

    }

    var shouldBuy: Boolean = false
    var id = ""

    /**
     * Wraps an HTML fragment in a full page with a viewport meta tag and CSS that stretches every
     * img to full width with proportional height. For example, "<p>a</p>" becomes head +
     * "<p>a</p>" + "</body></html>".
     */
    fun getHtmlData(bodyHTML: String): String {
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    /**
     * 获取课程介绍
     */
    private fun coursedesc() {
        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.coursedesc(CommonTools.getHeardsMap(), id)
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

                    override fun onNext(responseBody: ResponseBody) {
                        var nsJson = responseBody.string()
                        // The page and banner are updated only inside the success callback passed
                        // to CommonTools.parsingReturnData.
                        CommonTools.parsingReturnData(nsJson, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // The same JSON string is parsed a second time with Gson. The
                                // nested data.data object holds desc and images.
                                val detailM: ZhiYinDetailM? = Gson().fromJson(nsJson, ZhiYinDetailM::class.java)
                                val data = detailM?.data

                                webView.clearCache(true)
                                // A missing desc produces an empty body, so the page renders blank
                                // instead of throwing.
                                val dataHtml = getHtmlData(data?.data?.desc ?: "")
                                // A null base URL means relative links in the description have no
                                // origin to resolve against.
                                webView.loadDataWithBaseURL(null, dataHtml, "text/html", "utf-8", null)

                                banner.setImages(data?.data?.images)
                                // 循环的间隔时间
                                banner.setDelayTime(3000 * 10)

                                banner.setImageLoader(object : ImageLoader() {
                                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                                        // Each banner entry is passed as path.toString(), so a
                                        // null entry becomes the string "null".
                                        CommonTools.showGlideImage(this@KeChengJieShaoSingleActivity, path.toString(), imageView!!)
                                    }
                                })
                                // start is called last, after the images, delay and loader have
                                // all been set.
                                banner.start()
                            }
                        })
                    }
                }))
    }
}
