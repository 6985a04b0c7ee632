package com.lanlevan.taijiapp.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView for list rows: it takes the full height of its page, so the list scrolls instead of the
 * page.
 */
open class MyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
