/*
 * Shows the header for one course stage: its number and lesson count, study target and key points,
 * all taken from an InfoBean. The host calls bind, and initData later fills the text views only
 * when a bean is set.
 */
package com.lanlevan.taijiapp.fragment.kecheng

import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.KeChengDetailM
import kotlinx.android.synthetic.main.fragment_kecheng_main_top.*

class KeChengMainTopFragment : BaseFragment(){

    var position:Int = 0
    var info: KeChengDetailM.DataBean.DataBeanBean.InfoBean? = null

    override fun initView(): Int {
        return R.layout.fragment_kecheng_main_top
    }

    override fun initData() {
        if(info!=null){
            // Position is zero-based, so position 0 is shown as stage 1.
            tvName.text = "第${position+1}阶段（共${info!!.total}节）"
            tvXueShi.text  ="目标：${info!!.studytarget}"
            tvMuBiao.text  ="要点：${info!!.classhours}"
        }
    }

    fun bind(
        position: Int,
        info: KeChengDetailM.DataBean.DataBeanBean.InfoBean
    ): KeChengMainTopFragment {
        this.position = position
        this.info = info
        return this
    }


}
