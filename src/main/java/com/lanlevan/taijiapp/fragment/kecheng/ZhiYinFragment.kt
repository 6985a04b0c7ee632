/*
 * Shows one guide image for a lesson and, on the last page, a button that closes the host
 * activity. Callers set the image address and end flag through bind, and initData then loads the
 * image and sets the button's visibility.
 */
package com.lanlevan.taijiapp.fragment.kecheng

import android.view.View

import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.fragment_zhi_yin.*

/**课程内容 - 指引*/
class ZhiYinFragment : BaseFragment() {

    var imageUrl:String = ""
    var isEnd:Boolean = false

    override fun initView(): Int {
        return R.layout.fragment_zhi_yin
    }

    override fun initData() {
        // context!! needs the fragment to be attached, which holds when initData runs.
        CommonTools.showGlideImage(context!!,imageUrl,ivPic)
        //完成了，显示[本节完成]按钮
        if(isEnd){
            tvFinish.visibility = View.VISIBLE
        } else{
            tvFinish.visibility = View.GONE
        }
        //结束本节
        tvFinish.clickDelay {
            // Activity is null when the fragment is detached, and then the click does nothing.
            activity?.finish()
        }
    }

    fun bind(imageUrl:String,isEnd:Boolean):ZhiYinFragment{
        this.imageUrl = imageUrl
        this.isEnd = isEnd
        return this
    }

}
