/*
 * Shows a course introduction screen that reads a course id and a purchase flag from the launching
 * intent, sets up the WebView, then requests the course description through
 * retrofitService.coursedesc. On a successful parse, the description HTML is wrapped and loaded
 * into the WebView and the image list feeds a banner. The commit button either offers payment
 * through PayActivity or opens KeChengMainActivity and closes this screen. The lifecycle overrides
 * pause, resume and destroy the WebView along with the activity.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ZhiYinDetailM
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeChengJieShaoActivity : BaseActivity() {

    /**
     * Empty when the intent carries no id; used for the request and for both follow-up screens.
     */
    var id = ""

    /**
     * Defaults to false, so a missing extra sends the commit button straight to the main course
     * screen.
     */
    var shouldBuy=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ke_cheng_jie_shao)
        id = intent.getStringExtra("id") ?: ""

        shouldBuy=intent.getBooleanExtra("shouldBuy",false)

        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text = "课程介绍"
        initWebView()
        coursedesc()
        findViewById<TextView>(R.id.tvCommit).clickDelay {
            if (shouldBuy){
                MyBaseDialog(this)
                    .setMessageText("该课程需要购买后查看")
                    .setRightText("去购买")
                    .setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                        override fun onClick() {
                            // Money is read from the intent only when the dialog is confirmed; a
                            // missing value becomes "0.00".
                            val money=intent.getStringExtra("money")
                            PayActivity.openMain(this@KeChengJieShaoActivity, "4", "2", money?:"0.00",    id  )
                        }

                    })
                    .show()

            }else{
                startActivity(
                    Intent(this, KeChengMainActivity::class.java).putExtra("id", id) )

                // Closing here means pressing back from the main course screen skips this
                // introduction.
                finish()

            }

        }
    }


     fun initWebView() {
        val setting = findViewById<WebView>(R.id.webView).settings
        setting.javaScriptEnabled = true//设置js可用

        setting.useWideViewPort = true

        setting.loadWithOverviewMode = true // 缩放至屏幕的大小

        setting.setSupportZoom(true)  //支持缩放

        setting.allowFileAccess = false //禁止访问文件

        setting.saveFormData = false

        setting.domStorageEnabled = true

        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // This later assignment replaces NARROW_COLUMNS, so SINGLE_COLUMN is the layout in effect.
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    }

    /**
     * Wraps the fragment in a full page whose viewport matches the device width and blocks user
     * scaling, and forces images to full width with auto height; an empty desc yields an empty
     * body.
     */
    internal fun getHtmlData(bodyHTML: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head><body>" + bodyHTML + "</body></html>"
    }


    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
        // pauseTimers affects every WebView in the process, so onResume must call resumeTimers to
        // restart them.
        findViewById<WebView>(R.id.webView).pauseTimers()
    }
    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webView).destroy()
    }



    /**
     * 课程介绍
     */

    private fun coursedesc() {
        // Dismissed in onCompleted or onError, whichever ends the stream.
        showProgressDialog()
        mCompositeSubscription!!.add(
            retrofitService!!.coursedesc(CommonTools.getHeardsMap(), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(responseBody: ResponseBody) {
                        // The body can be read only once, so the string is kept and reused by the
                        // parse callback.
                        val strJson = responseBody.string()
                        CommonTools.parsingReturnData(strJson,
                                object : CommonTools.OnParsingReturnListener {
                                    override fun onParsingSuccess() {

                                        // Either level of data may be null; in that case desc
                                        // stays empty and the page shows a blank body.
                                        val bean = Gson().fromJson(strJson, ZhiYinDetailM::class.java).data
                                        // Clearing the cache before loading stops stale content
                                        // from showing.
                                        findViewById<WebView>(R.id.webView).clearCache(true)
                                        var desc = ""
                                        if (bean != null && bean.data != null) {
                                            desc = bean.data!!.desc ?: ""
                                        }
                                        val html = getHtmlData(desc)
                                        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

                                        // Passes null images when there is no data.
                                        findViewById<Banner>(R.id.banner).setImages(if (bean?.data!=null) bean.data!!.images else null)
                                        // The delay is in milliseconds, so slides change every 30
                                        // seconds.
                                        findViewById<Banner>(R.id.banner).setDelayTime(30000)
                                        findViewById<Banner>(R.id.banner).setImageLoader(
                                                object : ImageLoader() {
                                                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                                                        // Each path is turned into a string for the image
                                                        // call; imageView is assumed non-null.
                                                        CommonTools.showGlideImage(this@KeChengJieShaoActivity, path.toString(), imageView!!)
                                                    }
                                                })
                                        // Started only after images and loader are set, so the
                                        // banner has both when it begins rendering.
                                        findViewById<Banner>(R.id.banner).start()
                                    }
                                })
                    }
                }))
    }


}
