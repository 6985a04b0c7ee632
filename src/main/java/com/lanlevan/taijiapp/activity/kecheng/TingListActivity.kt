/*
 * Shows a paged list of practice items for one id, with pull-to-refresh and load-more, and opens a
 * player when an unlocked item is tapped. The id comes from the launching intent. Each refresh,
 * load-more or return to the screen sets or advances pageNo and calls practicealonelist, which
 * requests on an IO thread and handles the answer on the main thread. Parsed items go into listM,
 * the list the adapter itself holds, so the list is changed first and the adapter notified after.
 * The commit button is shown when no item's required count exceeds its watched count.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_ting_list.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TingListActivity : BaseActivity() {

    companion object {

        /**
         * Callers must go through here or put the id under EXTRA_ID themselves, because onCreate
         * fails when the extra is absent.
         */
        fun openMain(context: Context, id: String) {
            val intent = Intent(context, TingListActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }

        val EXTRA_ID = "position"
    }

    /**
     * Stays empty until onCreate reads the intent, and is then sent with every list request.
     */
    var id = ""

    /**
     * The adapter shows this same list, so changes appear only after notifyDataSetChanged.
     */
    val listM = ArrayList<ShiPinListM.DataBean.DataBeanBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ting_list)
        iv_back_title.clickDelay {
            finish()
        }
        tvCommit.clickDelay {
            finish()
        }
        tv_title_title.text = "听着学练"
        // The !! throws if the activity was started without the extra.
        id = intent.getStringExtra(EXTRA_ID)!!

        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The indicator closes after 500 ms whatever the request does.
                smartRefreshLayout.finishRefresh(500)
                pageNo = 1
                practicealonelist()
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // The page number advances before the request; a failed load moves it back.
                smartRefreshLayout.finishLoadmore(500)
                pageNo += 1
                practicealonelist()
            }
        })
        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every return to the foreground. This also performs the first load
        // after onCreate and picks up changed watch counts.
        pageNo = 1
        practicealonelist()
    }

    /**
     * 听著学练接口
     */
    private fun practicealonelist() {
        // The page asked for: an answer that a later refresh has overtaken is dropped.
        val page = pageNo
        showProgressDialog()
        mCompositeSubscription!!
            .add(
                retrofitService!!.practicealonelist(
                    CommonTools.getHeardsMap(),
                    id,
                    pageNo
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onCompleted() {
                            cancelProgressDialog()
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            // The load-more increment is undone only if no newer request has
                            // changed pageNo since. For example, load-more moves pageNo from 2 to
                            // 3 and the request fails, so pageNo goes back to 2 and the next
                            // load-more asks for 3 again. Page 1 is never decremented.
                            if (page == pageNo && page > 1) pageNo--
                            MyToastUtils.showCenter("网络异常，请稍后重试")
                            cancelProgressDialog()
                        }

                        override fun onNext(data: ResponseBody) {
                            // The body can be read only once, so the string is kept for both the
                            // status check and Gson.
                            var str = data.string()

                            CommonTools.parsingReturnData(
                                str,
                                object : CommonTools.OnParsingReturnListener {
                                    override fun onParsingSuccess() {
                                        // For example, a refresh while a page 3 request is pending
                                        // sets pageNo to 1, so the page 3 answer fails this check.
                                        if (page != pageNo) return
                                        val listData = Gson().fromJson(
                                            str,
                                            ShiPinListM::class.java
                                        ).data?.data
                                        // Page 1 replaces the list, and later pages append to it.
                                        // A response without data adds nothing.
                                        if (pageNo == 1) {
                                            listM.clear()
                                        }
                                        listM.addAll(listData ?: emptyList())

                                        // flag stays true only if no item needs more plays than it
                                        // has, with a null count read as "0". An empty list leaves
                                        // it true.
                                        var flag = true
                                        for (i in listM){
                                            if ((i.times?:"0").toInt() > (i.watchedtimes?:"0").toInt()){
                                                flag = false
                                            }
                                        }

                                        if (flag){
                                            // Like the back arrow, this button only finishes the
                                            // activity.
                                            tvCommit.visibility = View.VISIBLE
                                        }else{
                                            tvCommit.visibility = View.GONE
                                        }

                                        recyclerView.adapter!!.notifyDataSetChanged()
                                    }
                                })
                        }
                    })
            )
    }

    // 适配器
    inner class MyAdapter(data: MutableList<ShiPinListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<ShiPinListM.DataBean.DataBeanBean, BaseViewHolder>(
            R.layout.item_shipin, data
        ) {
        /**
         * Binds one row: the must-see tag, the rounded image with icon_pic as its fallback, the
         * required and watched counts, and the tap handler.
         */
        override fun convert(helper: BaseViewHolder, item: ShiPinListM.DataBean.DataBeanBean) {

            val ivPic =  helper.getView<RoundedImageView>(R.id.ivPic)
            val tvType = helper.getView<TextView>(R.id.tvType)

            // Visibility is set in both branches because recycled rows keep the state of their
            // previous item.
            if (item.ismustsee) {
                tvType.visibility = View.VISIBLE
            } else {
                tvType.visibility = View.GONE
            }

            CommonTools.showGlideRoundedImage(
                this@TingListActivity,
                item.default_image?:"",
                ivPic,
                R.mipmap.icon_pic
            )

            helper
                .setText(R.id.tvTitle, item.name)
                .setText(R.id.tvNumber, (item.times ?: "0") + "遍")
                .setText(R.id.tvNumberTotal, (item.watchedtimes ?: "0") + "遍")

            helper.setOnClickListener(R.id.llAll) {

                // A false status blocks the item with a toast. Otherwise the whole item is handed
                // to PlayerMusicActivity.
                if (!item.status){
                    CommonTools.toastShort("请完成上一个比对！")
                    return@setOnClickListener
                }

                PlayerMusicActivity.openMain(this@TingListActivity, item)
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Both onPause and onDestroy store the current time in milliseconds, as a string, in the
        // shared Constans.appStopTime.
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

}
