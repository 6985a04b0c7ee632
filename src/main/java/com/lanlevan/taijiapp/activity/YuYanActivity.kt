/*
 * Shows a text page whose HTML body is fetched from the server and rendered in a WebView, with the
 * title and lookup key passed in through the launching Intent. onCreate sets up the title bar,
 * configures the WebView, then requests the settings content. The response is parsed with Gson,
 * wrapped in a mobile-friendly HTML shell and loaded into the WebView. When the title equals the
 * fixed string checked in onCreate, an extra selectable toggle is shown. Its selected state is
 * returned to the caller as the "tongyi" result ("1" or "0") whether the user leaves by the
 * title-bar back icon or the hardware back key.
 */
package com.lanlevan.taijiapp.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings

import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import com.lanlevan.taijiapp.bean.JiYuM

import kotlinx.android.synthetic.main.activity_yu_yan.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class YuYanActivity : BaseActivity() {

    /**
     * openMain is the entry point: the title it passes both labels the page and decides whether
     * the toggle and result handling apply, and the key chooses which server content is fetched.
     */
    companion object {
        val EXTRA_TITLE = "position_title"
        val EXTRA_KEY = "position_key"

        fun openMain(context: Context, title: String, key: String) {
            val intent = Intent(context, YuYanActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_KEY, key)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yu_yan)

        // This mirrors onKeyDown so the caller receives the same "tongyi" result however the page
        // is closed.
        iv_back_title.clickDelay {
            if (tv_title_title.text == "隐私协议") {
                setResult(Activity.RESULT_OK, Intent().putExtra("tongyi",
                        if (tvTongYi.isSelected) "1" else "0"))
            }
            finish()
        }

        tv_title_title.text = intent.getStringExtra(EXTRA_TITLE) ?: ""

        // The toggle is shown only for that one title; for any other title it keeps its layout
        // visibility and no result is set on exit.
        if (tv_title_title.text == "隐私协议"){
            tvTongYi.visibility = View.VISIBLE
        }

        tvTongYi.clickDelay {
            tvTongYi.isSelected = !tvTongYi.isSelected
        }

        initWebView()

        getothersettings()

    }

    /**
     * Only the back key is intercepted; it is consumed here by returning true, and every other key
     * falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tv_title_title.text == "隐私协议") {
                setResult(Activity.RESULT_OK, Intent().putExtra("tongyi",
                        if (tvTongYi.isSelected) "1" else "0"))
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        // JavaScript and DOM storage are enabled for the fetched markup, while file access and
        // form-data saving are turned off.
        val webSetting = webView.getSettings()
        webSetting.setJavaScriptEnabled(true)
        webSetting.setUseWideViewPort(true)
        webSetting.setLoadWithOverviewMode(true)
        webSetting.setSupportZoom(true)
        webSetting.setAllowFileAccess(false)
        webSetting.setSaveFormData(false)
        webSetting.setDomStorageEnabled(true)
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.layoutAlgorithm= WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.setBackgroundColor(0) // 设置背景色，背景色为透明
    }

    /**
     * Wraps a fragment in a full page. A viewport meta tag fits the width to the device and blocks
     * user scaling, and a style rule scales images to the screen width. For example, "<p>a</p>"
     * becomes "<html><head>…</head><body><p>a</p></body></html>".
     */
    fun getHtmlData(bodyHTML: String): String {
        val head = ("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}</style></head><body>")
        return "$head$bodyHTML</body></html>"
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers acts on all WebViews in the process, not just this one, so it is paired with
        // resumeTimers in onResume.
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

    private fun getothersettings() {

        // When no key extra was supplied, "developerdesc" is requested instead.
        mCompositeSubscription!!.add(retrofitService!!.getothersettings(CommonTools.getHeardsMap(), intent.getStringExtra(EXTRA_KEY)
                ?: "developerdesc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                    }

                    override fun onNext(data: ResponseBody) {
                        // The body can be read only once, so the string is kept and reused for
                        // both the status parsing and the Gson mapping.
                        val s = data.string()
                        CommonTools.parsingReturnData(s, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {

                                // Both nested data levels may be null, in which case an empty
                                // value is used and an empty page is shown.
                                val bean = Gson().fromJson(s, JiYuM::class.java).data?.data

                                webView.clearCache(true)

                                val data = getHtmlData(bean?.value ?: "")
                                // With a null base URL, relative links and images in the markup
                                // have no base to resolve against.
                                webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)

                            }
                        })
                    }
                }))
    }


}
