/*
 * Shows a paged list of courses with a card for the most recent study record above it. Both
 * requests run on the io scheduler, deliver on the main thread and are added to
 * mCompositeSubscription. Pull-to-refresh, onResume and a PayResultEvent with payType "4" all
 * reset pageNo to 1 and reload. Load-more advances pageNo. courselist clears the shared listM on
 * page 1, appends to it on later pages, and then redraws the adapter that was bound to it in
 * initData.
 */
package com.lanlevan.taijiapp.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.kecheng.KeChengJieShaoActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.KeChengListM
import com.lanlevan.taijiapp.bean.MyStadyM
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.ui2.KeChengJieShaoSingleActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.fragment_shou_ye.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShouYeFragment : BaseFragment() {
    /**
     * The adapter holds this very list, so it is only cleared and refilled in place and never
     * reassigned.
     */
    val listM = arrayListOf<KeChengListM.DataBean.DataBeanBean>()
    override fun initView(): Int {
        return R.layout.fragment_shou_ye
    }

    override fun initData() {
        // The adapter is bound once, and later loads change only listM.
        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(context)
        smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator is closed after 500 ms on a timer, whether or not the request
            // has answered.
            smartRefreshLayout.finishRefresh(500)
            pageNo = 1
            courselist()
        }
        smartRefreshLayout.setOnLoadmoreListener {
            smartRefreshLayout.finishLoadmore(500)
            // Advanced before the request (and moved back if it fails); any page above 1 is
            // appended to the current list.
            pageNo++
            courselist()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the fragment starts over from page 1. A list scrolled to page 3 shrinks
        // back to page 1 when the answer arrives.
        pageNo = 1
        courselist()
        getlaststudyrecord()
    }

    //最新课程观看记录
    private fun getlaststudyrecord() {
        // A failure here is only printed. There is no toast, and the card keeps whatever state it
        // had.
        mCompositeSubscription!!.add(
            retrofitService!!.getlaststudyrecord(CommonTools.getHeardsMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body can be read only once, so the text is kept and used for both
                        // the status check and the Gson parse.
                        val json = data.string()
                        CommonTools.parsingReturnData(
                            json,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // Parsed only after parsingReturnData reports success.
                                    val recordM = Gson().fromJson(json, MyStadyM::class.java)
                                    recordM.data?.data?.let {
                                        // The card is hidden when the record has no name. If data
                                        // or data.data is null, the card's visibility is left
                                        // unchanged.
                                        rlKeCheng.visibility = if (it.name.isNullOrEmpty())
                                            View.GONE else View.VISIBLE
                                        CommonTools.showGlideRoundedImage(
                                            context!!,
                                            it.default_image ?: "",
                                            ivPicAAAA
                                        )
                                        tvNameAAAA.text = "${it.name}"
                                        tvJieAAAA.text = "第${it.chapters_num}节"
                                        // The click handler is set again on every successful load
                                        // and captures the current record's id.
                                        rlKeCheng.clickDelay {
                                            startActivity(
                                                Intent(context, KeChengMainActivity::class.java)
                                                    .putExtra("id", "${it.id}")
                                            )
                                        }
                                    }
                                }
                            })
                    }
                })
        )
    }


    private fun courselist() {
        // The page asked for: an answer that a later refresh has overtaken is dropped.
        val page = pageNo
        mCompositeSubscription!!.add(
            retrofitService!!.courselist(CommonTools.getHeardsMap(), pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // A failed next page is asked for again by the next load-more.
                        if (page == pageNo && page > 1) pageNo--
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                    }

                    override fun onNext(data: ResponseBody) {
                        val json = data.string()
                        CommonTools.parsingReturnData(
                            json,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // For example, load-more sets pageNo to 2 and a refresh then
                                    // sets it to 1 before page 2 answers. The page-2 result
                                    // arrives with page 2 ≠ 1 and is discarded.
                                    if (page != pageNo) return
                                    val listM = Gson().fromJson(json, KeChengListM::class.java)
                                    listM.data?.let {
                                        // Because page equals pageNo here, a first-page answer
                                        // replaces the list and any later page is appended to it.
                                        if (pageNo == 1) {
                                            this@ShouYeFragment.listM.clear()
                                        }
                                        this@ShouYeFragment.listM.addAll(it.data)
                                        // A full redraw is done rather than a ranged insert, even
                                        // when only a page was appended.
                                        recyclerView.adapter!!.notifyDataSetChanged()
                                    }
                                }
                            })
                    }
                })
        )
    }


    /**
     * Declared inner so that it can use the fragment's context and startActivity.
     */
    inner class MyAdapter(data: MutableList<KeChengListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<KeChengListM.DataBean.DataBeanBean, BaseViewHolder>(
            R.layout.item_shouyin_kecheng,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: KeChengListM.DataBean.DataBeanBean) {
            val ivPic = helper.getView<RoundedImageView>(R.id.ivPic)
            val tvType = helper.getView<TextView>(R.id.tvType)
            // Any other type leaves the label as it was, so a recycled row keeps the text of the
            // item it showed before.
            when (item.type) {
                "1" -> tvType.text = "免费课程"
                "2" -> tvType.text = "会员课程"
                "3" -> tvType.text = "单独付费课程"
            }
            CommonTools.showGlideRoundedImages(context!!, item.default_image ?: "", ivPic)
            helper.setText(R.id.tvName, item.name).setText(
                R.id.tvIntroduction, item.introduction
            ).setGone(R.id.ivLogo, helper.layoutPosition == 0)
                .setOnClickListener(R.id.llAll) {
                    // Type "3" opens the single-course page and every other type opens the general
                    // page. shouldBuy is true only for an unbought type "3", so the general page
                    // always gets false. A null money falls back to "0.00".
                    if (item.type == "3") startActivity(
                        Intent(context, KeChengJieShaoSingleActivity::class.java)
                            .putExtra("id", item.id)
                            .putExtra(
                                "shouldBuy",
                                if (item.type == "3" && !item.isbuy) true else false
                            ).putExtra("money", item.money ?: "0.00")
                    )
                    else startActivity(
                        Intent(context, KeChengJieShaoActivity::class.java)
                            .putExtra("id", item.id)
                            .putExtra(
                                "shouldBuy",
                                if (item.type == "3" && !item.isbuy) true else false
                            ).putExtra("money", item.money ?: "0.00")
                    )
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        // Only payType "4" reloads the course list, from page 1. Other pay results are ignored,
        // and the study-record card is not refreshed.
        if (message.payType == "4") {
            pageNo = 1
            courselist()
        }
    }
}
