/*
 * Shows a paged list of comparison videos for the id passed in the launching Intent, with each
 * page fetched through retrofitService into listM, the list that backs the RecyclerView adapter.
 * Pull-to-refresh and onResume reset pageNo to 1 so the list is replaced, while load-more raises
 * pageNo so the next page is appended. After each accepted page, tvCommit shows only when no
 * loaded item has times greater than watchedtimes. Tapping an item opens one of two detail
 * screens, chosen by the item's status and isfinish flags and by the come-from extra.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// 定式比对
class DuiBiListActivity : BaseActivity() {

    /**
     * Filled from EXTRA_ID in onCreate and sent with every list request.
     */
    var id = ""
    /**
     * The same list object is handed to MyAdapter, so it is changed in place and then
     * notifyDataSetChanged redraws it.
     */
    val listM = ArrayList<ShiPinListM.DataBean.DataBeanBean>()

    companion object {
        val EXTRA_ID = "position"
        val EXTRA_COME_FROM = "position_come"

        // The come value is compared with "xuexi" when an item is tapped, to choose the detail
        // screen.
        fun openMain(context: Context, id: String,come:String) {
            val intent = Intent(context, DuiBiListActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_COME_FROM,come)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dui_bi_list)
        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay { finish() }
        findViewById<TextView>(R.id.tv_title_title).text = "定式比对"
        findViewById<TextView>(R.id.tvCommit).clickDelay { finish() }
        // The !! throws if the activity is started without EXTRA_ID, which openMain always
        // supplies.
        id = intent.getStringExtra(EXTRA_ID)!!

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // The refresh indicator is closed after 500 ms whether or not the request has
                    // finished.
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(500)
                    pageNo = 1
                    fixedpracticelist()
                }

                override fun onLoadmore(refreshLayout: RefreshLayout) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadmore(500)
                    pageNo = pageNo + 1
                    fixedpracticelist()
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = MyAdapter(listM)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Each return to this screen reloads page 1, so counts changed on a detail screen are fetched
     * again.
     */
    override fun onResume() {
        super.onResume()
        pageNo = 1
        fixedpracticelist()
    }

    private fun fixedpracticelist() {
        // The page asked for: an answer that a later refresh has overtaken is dropped.
        val page = pageNo
        showProgressDialog()
        mCompositeSubscription!!.add(
            retrofitService!!.fixedpracticelist(CommonTools.getHeardsMap(), id, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // A failed next page is asked for again by the next load-more.
                        if (page == pageNo && page > 1) pageNo--
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                        cancelProgressDialog()
                    }

                    override fun onNext(responseBody: ResponseBody) {
                        val result = responseBody.string()
                        CommonTools.parsingReturnData(result,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // Example: a load-more asks for page 2, then a refresh sets
                                    // pageNo back to 1, so the late page 2 answer stops here.
                                    if (page != pageNo) return
                                    val list = Gson().fromJson(result, ShiPinListM::class.java).data?.data
                                    // Clearing only for page 1 makes a refresh replace the list,
                                    // while later pages append to it.
                                    if (pageNo == 1) {
                                        listM.clear()
                                    }
                                    // Stays true for an empty list, so tvCommit is shown when
                                    // nothing has been loaded.
                                    var isMustSee = true
                                    // A response without a data list adds nothing.
                                    listM.addAll(list ?: emptyList())
                                    for (sp in listM){
                                        // The check covers every loaded item, not just the new
                                        // page, and a null count is read as "0"; for example,
                                        // times "3" with watchedtimes "2" hides tvCommit.
                                        if ((sp.times ?: "0").toInt() > (sp.watchedtimes?:"0").toInt()){
                                            isMustSee = false
                                        }
                                    }
                                    findViewById<TextView>(R.id.tvCommit).visibility = if (isMustSee)View.VISIBLE else View.GONE

                                    findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                                }
                            })
                    }

                })
        )
    }

    override fun onPause() {
        super.onPause()
        // Stores the current time in milliseconds as a string in the shared Constans.appStopTime;
        // onDestroy writes it the same way.
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    /**
     * An inner class, so click handlers can read the activity's intent and pass the activity as
     * context.
     */
    inner class MyAdapter(data: MutableList<ShiPinListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<ShiPinListM.DataBean.DataBeanBean, BaseViewHolder>(
            R.layout.item_shipin, data
        ) {
        override fun convert(helper: BaseViewHolder, item: ShiPinListM.DataBean.DataBeanBean) {
            val imageView = helper.getView<RoundedImageView>(R.id.ivPic)
            val tvType = helper.getView<TextView>(R.id.tvType)
            // The tvType label is visible only for items flagged ismustsee.
            if (item.ismustsee){
                tvType.visibility = View.VISIBLE
            }else{
                tvType.visibility = View.GONE
            }
            CommonTools.showGlideRoundedImage(
                this@DuiBiListActivity,
                item.default_image ?: "", imageView, R.mipmap.icon_pic
            )
            helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvNumber, "${item.times}遍")
                .setText(R.id.tvNumberTotal, "${item.watchedtimes}遍")
            helper.setOnClickListener(R.id.llAll) {
                // An item whose status is false cannot be opened; the toast asks the user to
                // finish the previous comparison first.
                if (item.status){
                    // BiDuiDetailActivity opens only when the screen came from "xuexi" and the
                    // item is finished; every other open item goes to DuiBiDetailActivity.
                    if (intent.getStringExtra(EXTRA_COME_FROM)=="xuexi" && item.isfinish){
                        BiDuiDetailActivity.openMain(this@DuiBiListActivity,item.id.toString())
                    }else{
                        DuiBiDetailActivity.openMain(this@DuiBiListActivity, item.id.toString())
                    }
                }else{
                    CommonTools.toastShort("请完成上一个比对！")
                }
            }
        }
    }
}
