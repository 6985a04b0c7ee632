/*
 * Shows one course chapter's learning modules as a two-column grid and opens the matching activity
 * when a module is tapped. The host calls bind to hand over the chapter, origin, course type and
 * page index. initData then sets up the grid and requests the chapter's modules, and the request
 * is repeated whenever the page becomes visible or resumes while visible. The response is parsed
 * with Gson into listM, the list the adapter was built on, so refilling it and notifying the
 * adapter refreshes the grid. Each tap first checks a membership gate for later pages of type "2"
 * courses, then the module's unlock flag.
 */
package com.lanlevan.taijiapp.fragment.kecheng

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.kecheng.DuiBiListActivity
import com.lanlevan.taijiapp.activity.kecheng.PanDuanActivity
import com.lanlevan.taijiapp.activity.kecheng.ShiPinListActivity
import com.lanlevan.taijiapp.activity.kecheng.TiHuiActivity
import com.lanlevan.taijiapp.activity.kecheng.TingListActivity
import com.lanlevan.taijiapp.activity.kecheng.ZhiYinActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.KeChengDetailM
import com.lanlevan.taijiapp.bean.KeChengModelM
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.fragment_kecheng_main.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Meant to be constructed and then configured through bind before it is shown; without bind every
 * field keeps its default.
 */
class KeChengMainFragment : BaseFragment() {
    /**
     * Chapter whose id keys both the module request and every activity opened from the grid; grid
     * items exist only after a load that needed a non-null id, so the id!! in the click handlers
     * rely on this not being replaced afterwards.
     */
    var chaptersBean: KeChengDetailM.DataBean.DataBeanBean.InfoBean.ChaptersBean? = null
    /**
     * Set once onCreateView runs and never reset, so setUserVisibleHint only loads after the view
     * exists; before that, initData does the first load.
     */
    var isCreatView = false
    /**
     * Index given to bind; with pos 0 the membership gate never applies, whatever the course type.
     */
    var pos = 0
    /**
     * Passed on unchanged to PanDuanActivity and DuiBiListActivity.
     */
    var comeFrom: String = ""
    /**
     * Only the value "2" takes part in the membership gate, so with this default no tap is gated.
     */
    var keChengType: String = "1"

    /**
     * Returns this so the call can follow construction directly; the values are plain fields, not
     * arguments, so they are not kept if the system recreates the fragment.
     */
    fun bind(bean: KeChengDetailM.DataBean.DataBeanBean.InfoBean.ChaptersBean, comeFrom: String, keChengType: String, index: Int): KeChengMainFragment {
        this.chaptersBean = bean
        this.comeFrom = comeFrom
        this.keChengType = keChengType
        pos = index
        return this
    }

    override fun initView() = R.layout.fragment_kecheng_main

    /**
     * Marks the view as created before delegating to the base class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCreatView = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Reloads the modules each time the page is marked visible, so the grid reflects the latest
     * response; hints that arrive before onCreateView are skipped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isCreatView && isVisibleToUser) {
            chaptersmodulelist()
        }
    }

    /**
     * Reloads on return from a module activity, but only for the fragment whose hint is visible,
     * so fragments marked hidden issue no request.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            chaptersmodulelist()
        }
    }

    /**
     * Layout manager and adapter are set before the request so the response's notifyDataSetChanged
     * finds an adapter; the adapter is handed listM, which later loads refill in place.
     */
    override fun initData() {
        recyclerView.layoutManager = GridLayoutManager(context!!, 2)
        recyclerView.adapter = MyAdapter(listM)
        chaptersmodulelist()
    }

    /**
     * Declared below initData but initialized at construction with the other properties, so it
     * exists before initData runs; it is only cleared and refilled, never reassigned.
     */
    val listM = ArrayList<KeChengModelM.DataBean.DataBeanBean.InfoBean>()

    /**
     * Fetches this chapter's modules. The request is made only when a chapter with an id is bound
     * (a page the system recreated has none).
     */
    private fun chaptersmodulelist() {
        // When chaptersBean or its id is null, the elvis returns before add is called, so nothing
        // is subscribed. Work runs on the IO scheduler and results come back on the main thread,
        // which lets onNext touch the RecyclerView. Each call adds a new subscription, so several
        // loads can be in flight and the last to finish decides the grid.
        mCompositeSubscription?.add(chaptersBean?.id?.let { id ->
            retrofitService?.chaptersmodulelist(CommonTools.getHeardsMap(), id)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    // Failures are only logged; the grid keeps what it last showed.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body is read once into a string because an OkHttp body can be
                        // consumed only once, and the text is needed by both parsingReturnData and
                        // the Gson parse.
                        val returnData = data.string()
                        CommonTools.parsingReturnData(returnData, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                val listBeanM = Gson().fromJson(returnData, KeChengModelM::class.java)
                                // A null at any level of data.data.info leaves the list unchanged,
                                // so such a response does not empty the grid; an empty list does
                                // clear it.
                                val list = listBeanM.data?.data?.info
                                if (list != null) {
                                    listM.clear()
                                    listM.addAll(list)
                                    // Rebinds every cell, which re-runs convert and reattaches the
                                    // click handlers.
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                }
                            }
                        })

                    }
                })
        } ?: return)
    }

    /**
     * Inner so the handlers can read pos, keChengType, comeFrom, chaptersBean and the fragment's
     * context.
     */
    inner class MyAdapter(data: List<KeChengModelM.DataBean.DataBeanBean.InfoBean>) :
            BaseQuickAdapter<KeChengModelM.DataBean.DataBeanBean.InfoBean, BaseViewHolder>(R.layout.item_kecheng_main, data) {
        /**
         * The lock icon follows isallow, and module "1" to "6" picks the icon, texts and target
         * activity. Each tap checks in order the membership gate, then the unlock flag, so a
         * locked module on a gated page shows the upgrade dialog rather than the locked notice.
         */
        override fun convert(helper: BaseViewHolder, item: KeChengModelM.DataBean.DataBeanBean.InfoBean) {
            val iv = helper.getView<ImageView>(R.id.imageView)
            val ivSuo = helper.getView<ImageView>(R.id.ivSuo)
            val tv = helper.getView<TextView>(R.id.textView)
            val tvRemark = helper.getView<TextView>(R.id.tvReamrk)
            val ll = helper.getView<LinearLayout>(R.id.llAll)

            if (item.isallow) {
                ivSuo.visibility = View.GONE
            } else {
                ivSuo.visibility = View.VISIBLE
            }

            // Values outside "1" to "6" match no branch, so such a cell gets no icon, text or
            // click handler here.
            when (item.module) {
                "1" -> {
                    iv.setImageResource(R.mipmap.icon_zhiyin)
                    tv?.text = "学习指引"
                    tvRemark?.text = "了解必要的知识,避免走弯路"
                    ll.clickDelay {
                        // Example: pos 1, keChengType "2", userVipType "1" shows the upgrade
                        // dialog; pos 0, keChengType "1" or any other userVipType falls through to
                        // the unlock check. The condition is read at tap time, so a change to
                        // Constans.userVipType applies without rebinding.
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    // Confirming the dialog opens VipMainActivity.
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // isfinish is forwarded only here and to TiHuiActivity.
                                ZhiYinActivity.openMain(context!!, chaptersBean!!.id!!, item.isfinish)
                            } else {
                                // Locked modules get a notice with only the middle button visible
                                // and no action attached.
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
                "2" -> {
                    iv.setImageResource(R.mipmap.icon_kan)
                    tv?.text = "看着学练"
                    tvRemark?.text = "看视频,跟老师学习,完成任务"
                    ll.clickDelay {
                        // Same gate and order of checks as module "1".
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // Needs only the chapter id.
                                ShiPinListActivity.openMain(context!!, chaptersBean!!.id!!)
                            } else {
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
                "3" -> {
                    iv.setImageResource(R.mipmap.icon_duicuo)
                    tv?.text = "判断对错"
                    tvRemark?.text = "记住了吗?要避免错误噢~"
                    ll.clickDelay {
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // comeFrom is forwarded so the opened activity gets the origin
                                // given to bind.
                                PanDuanActivity.openMain(context!!, chaptersBean!!.id!!, comeFrom)
                            } else {
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
                "4" -> {
                    iv.setImageResource(R.mipmap.icon_duibi)
                    tv?.text = "定式比对"
                    tvRemark?.text = "定式强化学习,与老师动作比对"
                    ll.clickDelay {
                        // Same gate; differs from module "3" only in icon, texts and target.
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // Also receives comeFrom, like PanDuanActivity.
                                DuiBiListActivity.openMain(context!!, chaptersBean!!.id!!, comeFrom)
                            } else {
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
                "5" -> {
                    iv.setImageResource(R.mipmap.icon_ting)
                    tv?.text = "听着学练"
                    tvRemark?.text = "不依赖视频,听老师提示想着练"
                    ll.clickDelay {
                        // Same gate as the other modules.
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // Needs only the chapter id, like ShiPinListActivity.
                                TingListActivity.openMain(context!!, chaptersBean!!.id!!)
                            } else {
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
                "6" -> {
                    iv.setImageResource(R.mipmap.icon_tihui)
                    tv?.text = "自练体会"
                    tvRemark?.text = "关闭音视频提示,独自练习体会"
                    ll.clickDelay {
                        // Same gate; this is the last branch of the when.
                        if (pos > 0 && keChengType == "2" && Constans.userVipType == "1"){
                            MyBaseDialog(context!!).setMessageText("该课程需要升级会员后查看").setRightText("去升级").setOnDialogClickListener(object :MyBaseDialog.OnDialogClickListener{
                                override fun onClick() {
                                    startActivity(Intent(context,VipMainActivity::class.java))
                                }
                            }).show()
                        }else{
                            if (item.isallow) {
                                // Mirrors module "1" in forwarding isfinish.
                                TiHuiActivity.openMain(context!!, chaptersBean!!.id!!, item.isfinish)
                            } else {
                                MyBaseDialog(context!!).setMessageText("请先完成上一模块学习任务后，\n解锁当前模块").setLeftAndRightVisibility(false).setMeddleVisibility(true).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
