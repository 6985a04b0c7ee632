/*
 * Shows one true/false question with its question and explanation images, lets the user pick right
 * or wrong, and reports each choice and navigation click over EventBus as a PanDuanDuiCuoEvent
 * code. The host calls bind first; initData then sets button visibility, replays a saved answer
 * for finished study courses, loads the images and attaches the click handlers. The answer panel
 * llDaAn is the shared state: picking either option makes it visible, and the next and finish
 * buttons post their event only once it is no longer INVISIBLE.
 */
package com.lanlevan.taijiapp.fragment.kecheng

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.DuiCuoListM
import com.lanlevan.taijiapp.event.PanDuanDuiCuoEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.fragment_pan_duan.*

import org.greenrobot.eventbus.EventBus

/**课程内容 - 判断
 * comeFrom：xuexi-学习
 * position=0：首页
 * position=positionAll：末页*/
class PanDuanFragment : BaseFragment() {

    var isfinish:Boolean = false
    var position:Int = 0
    /**
     * Index of the last page, not the page count: a position equal to it means the final question.
     */
    var positionAll:Int = 0
    var bean: DuiCuoListM.DataBean.DataBeanBean.InfoBean? = null
    var comeFrom:String = ""

    override fun initView(): Int {
        return R.layout.fragment_pan_duan
    }

    override fun initData() {
        //位置
        if(positionAll>0){
            if(position==0){
                tvShang.visibility = GONE
                tvXia.visibility = VISIBLE
                tvFinish.visibility = GONE
            } else if(position<positionAll){
                tvShang.visibility = VISIBLE
                tvXia.visibility = VISIBLE
                tvFinish.visibility = GONE
            }
            if(position==positionAll){
                tvShang.visibility = VISIBLE
                tvXia.visibility = GONE
                tvFinish.visibility = VISIBLE
            }
        } else{
            tvShang.visibility = GONE
            tvXia.visibility = GONE
            tvFinish.visibility = VISIBLE
        }
        //已完成且来自学习时，回显答案
        if(isfinish && comeFrom == "xuexi"){
            llDaAn.visibility = VISIBLE
            //渲染我的答案
            if(bean?.answered=="0"){
                llDui.visibility = INVISIBLE
                llCuo.visibility = VISIBLE
                llCuo.isSelected = true
            } else{
                llDui.visibility = VISIBLE
                llCuo.visibility = INVISIBLE
                llDui.isSelected = true
            }
            //渲染标准答案
            if (bean?.answer == (bean?.answered == "1")){
                tvDaAn.text = "你的答案: 正确，很棒噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_609460,null))
            } else{
                tvDaAn.text = "你的答案: 错误，还需努力噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_9c9303,null))
            }
        }
        //答案图片
        bean?.apply {
            CommonTools.showGlideRoundedImage(requireContext(),problemimg?:"",ivTiMu)
            CommonTools.showGlideRoundedImage(requireContext(),answerimg?:"",ivJieXi)
        }
        //对
        llDui.clickDelay{
            llDui.isSelected = true
            llCuo.isSelected = false
            llCuo.visibility = INVISIBLE
            //答案
            if(bean?.answer == true){
                tvDaAn.text = "你的答案: 正确，很棒噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_609460,null))
            } else{
                tvDaAn.text = "你的答案: 错误，还需努力噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_9c9303,null))
            }
            // Posts code "3" for a right pick, then reveals the answer panel that the next and
            // finish buttons check.
            EventBus.getDefault().post(PanDuanDuiCuoEvent("3"))
            showDaAn()
        }
        //错
        llCuo.clickDelay {
            llDui.isSelected = false
            llCuo.isSelected = true
            llDui.visibility = INVISIBLE
            EventBus.getDefault().post(PanDuanDuiCuoEvent("4"))
            showDaAn()
            //答案
            if(bean?.answer == true){
                tvDaAn.text = "你的答案: 错误，还需努力噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_9c9303,null))
            } else{
                tvDaAn.text = "你的答案: 正确，很棒噢！"
                tvDaAn.setTextColor(resources.getColor(R.color.color_609460,null))
            }
        }
        //上一题
        tvShang.clickDelay {
            // Code "0" goes back, and it is not gated by the answer check; "1" is next.
            EventBus.getDefault().post(PanDuanDuiCuoEvent("0"))
        }
        //下一题
        tvXia.clickDelay {
            if(llDaAn.visibility == INVISIBLE){
                CommonTools.toastShort("请答完本题！")
            } else{
                EventBus.getDefault().post(PanDuanDuiCuoEvent("1"))
            }
        }
        //结束练习
        tvFinish.clickDelay {
            if(llDaAn.visibility == INVISIBLE){
                CommonTools.toastShort("请答完本题！")
            } else{
                // Study mode ends with code "5"; any other origin ends with "2".
                if(comeFrom=="xuexi"){
                    EventBus.getDefault().post(PanDuanDuiCuoEvent("5"))
                } else{
                    EventBus.getDefault().post(PanDuanDuiCuoEvent("2"))
                }
            }
        }
    }

    private fun showDaAn() {
        llDaAn.visibility = VISIBLE
    }

    fun bind(
        comeFrom:String,
        isfinish: Boolean,
        bean: DuiCuoListM.DataBean.DataBeanBean.InfoBean,
        position: Int,
        positionAll: Int
    ):PanDuanFragment{
        this.comeFrom = comeFrom
        this.isfinish = isfinish
        this.bean = bean
        this.position = position
        this.positionAll = positionAll
        return this
    }

}
