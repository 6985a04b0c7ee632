/*
 * Dialog that renders supplied HTML in a WebView with two answer buttons. setUiBeforShow wraps
 * content through getHtmlData, loads it, and wires the buttons: left dismisses and calls onCancle,
 * right dismisses and calls onClick, and the close icon dismisses with no callback.
 */
package com.lanlevan.taijiapp.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.flyco.dialog.widget.base.BaseDialog
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.view.clickDelay

class XieYiDialog(context: Context, var content: String) : BaseDialog<XieYiDialog>(context) {


    private var onDialogClickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onClick()
        fun onCancle()
    }

    private val customView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_xieyi, null)

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener): XieYiDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    override fun onCreateView(): View {
        widthScale(0.85f)
        return customView
    }

    override fun setUiBeforShow() {
        var webView = customView.findViewById<WebView>(R.id.webView)
        // 0 is fully transparent, so the dialog background shows through the page.
        webView.setBackgroundColor(0) // 设置背景色
        webView.clearCache(true) //清理缓冲
        // With a null base URL, relative image or link paths inside content have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null)
        clickDelay(customView.findViewById<View>(R.id.ivClose)) {
            dismiss()
        }
        clickDelay(customView.findViewById<View>(R.id.tvLeft)) {
            dismiss()
            onDialogClickListener?.onCancle()
        }

        clickDelay(customView.findViewById<View>(R.id.tvRight)) {
            dismiss()
            onDialogClickListener?.onClick()
        }
    }

    /**
     * bodyHTML is placed as-is inside body; the viewport tag fits the page to the device width and
     * disables zoom, and the img rule stretches images to full width keeping their ratio, so a
     * 1200px image in a 300px view shows 300px wide.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head>"
        return "$head<body>$bodyHTML</body></html>"
    }
}
