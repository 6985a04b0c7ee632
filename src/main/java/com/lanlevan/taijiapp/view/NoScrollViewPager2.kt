package com.lanlevan.taijiapp.view

import android.content.Context
import android.util.AttributeSet

/**
 * The question pager (PanDuanActivity): the same swipe-blocking ViewPager, fed a PagerAdapter.
 */
class NoScrollViewPager2(context: Context, attrs: AttributeSet?) : NoScrollViewPager(context, attrs)
