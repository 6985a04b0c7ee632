package com.lanlevan.taijiapp.view

import android.content.Context
import android.util.AttributeSet

/**
 * WebView inside a NestedScrollView: full page height, the scroll view does the scrolling.
 */
class ScrollviewWeb(context: Context, attrs: AttributeSet?) : MyWebView(context, attrs)
