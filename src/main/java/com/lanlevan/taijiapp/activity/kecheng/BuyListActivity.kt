/*
 * Shows the user's purchase records as a pull-to-refresh list of courses. Each page is fetched by
 * number from the retrofitService stream, checked by CommonTools, parsed with Gson into BuyListM
 * and merged into listM. The adapter renders listM, and tapping a row opens that course. The
 * pageNo counter is the shared state: refresh sets it to 1 so the next response replaces the list,
 * and load-more increments it so responses append.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.BuyListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_buy_list.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BuyListActivity : BaseActivity() {
    /**
     * The adapter receives this exact instance, so responses must mutate it in place rather than
     * replace it.
     */
    val listM = ArrayList<BuyListM.DataBean.DataBeanBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_list)

        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "购买记录"

        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(this)

        smartRefreshLayout.setOnRefreshListener {
            // The refresh header closes after 500 ms whether or not the request has returned.
            smartRefreshLayout.finishRefresh(500)
            // Page 1 makes onParsingSuccess clear listM before adding the new rows.
            pageNo = 1
            getpaidcoursesrecord()
        }
        smartRefreshLayout.setOnLoadmoreListener {
            smartRefreshLayout.finishLoadmore(500)
            // Any value above 1 makes the response append to the rows already shown.
            pageNo++
            getpaidcoursesrecord()
        }
        // With load-more off, only the first load and pull-to-refresh request pages.
        smartRefreshLayout.setEnableLoadmore(false)
        getpaidcoursesrecord()
    }

    /**
     * A progress dialog stays up until the stream completes or fails. Network work runs on the io
     * scheduler, and results come back on the main thread, so listM and the adapter change only on
     * the UI thread.
     */
    private fun getpaidcoursesrecord() {
        showProgressDialog()
        mCompositeSubscription!!.add(
            retrofitService!!.getpaidcoursesrecord(CommonTools.getHeardsMap(), pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    object : Observer<ResponseBody> {
                        override fun onCompleted() {
                            cancelProgressDialog()
                        }

                        // On failure the list keeps its earlier rows, and only the dialog is
                        // dismissed.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            cancelProgressDialog()
                        }

                        override fun onNext(data: ResponseBody) {
                            // A ResponseBody can be read only once, so the text is kept for both
                            // the status check and the Gson parse.
                            val string = data.string()
                            // Only the success callback is given, so responses that CommonTools
                            // does not accept leave the list unchanged.
                            CommonTools.parsingReturnData(
                                string,
                                object :
                                    CommonTools.OnParsingReturnListener {
                                    override fun onParsingSuccess() {
                                        Gson().fromJson(string, BuyListM::class.java).data?.let {
                                            // The first page replaces the list, later pages append
                                            if (pageNo == 1) listM.clear()
                                            // The inner data array must be present here, because
                                            // the non-null assertion throws if it is missing.
                                            listM.addAll(it.data!!)
                                            recyclerView.adapter!!.notifyDataSetChanged()
                                        }
                                    }
                                }
                            )

                        }
                    })
        )
    }

    inner class MyAdapter(data: MutableList<BuyListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<BuyListM.DataBean.DataBeanBean, BaseViewHolder>(
            R.layout.item_shouyin_kecheng,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: BuyListM.DataBean.DataBeanBean) {
            val view = helper.getView<RoundedImageView>(R.id.ivPic)
            val tvType = helper.getView<TextView>(R.id.tvType)
            // Type codes other than 1, 2 and 3 set no label.
            when (item.type) {
                "1" -> tvType.text = "免费课程"
                "2" -> tvType.text = "会员课程"
                "3" -> tvType.text = "单独付费课程"
            }
            // A missing image URL is passed to Glide as an empty string.
            val url = item.course_default_image ?: ""
            CommonTools.showGlideRoundedImage(this@BuyListActivity, url, view)
            helper.setText(R.id.tvName, item.course_name)
                .setText(R.id.tvIntroduction, item.introduction.toString())
            // The course id travels under the extra key "id", which KeChengMainActivity reads.
            helper.setOnClickListener(R.id.llAll) {
                startActivity(
                    Intent(
                        this@BuyListActivity,
                        KeChengMainActivity::class.java
                    ).putExtra("id", item.course_id)
                )
            }
        }
    }
}
