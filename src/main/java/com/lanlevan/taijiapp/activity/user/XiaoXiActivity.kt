/*
 * Shows the user's messages as a paged list with pull to refresh and load more, and renders each
 * message body as HTML inside the list item. Refresh sets pageNo to 1 and load more raises it by
 * one. Both then call usermessages, which fetches that page on an IO thread and handles the answer
 * on the main thread. Each answer that parses as a success fills listM in place and tells the
 * adapter to redraw. The page number captured when the request starts is checked against pageNo,
 * so stale answers are dropped and a failed load more can be undone.
 */
package com.lanlevan.taijiapp.activity.user

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.XiaoXiListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.MyWebView
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_xiao_xi.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class XiaoXiActivity : BaseActivity() {
    /**
     * This list is handed to MyAdapter at setup, so answers change it in place and then notify the
     * adapter instead of building a new adapter.
     */
    val listM = ArrayList<XiaoXiListM.DataBean.DataBeanBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_xiao_xi)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "消息"
        initData()
    }

    private fun initData() {

        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // The footer animation ends after 500 ms whatever the request's outcome, so it
                // does not wait for the response.
                smartRefreshLayout.finishLoadmore(500)
                // The page number is advanced before the request, so the next response is appended
                // as that page; a failed request moves it back.
                pageNo++
                usermessages()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                smartRefreshLayout.finishRefresh(500)
                // Example: after pages 1 to 3 have loaded, a refresh sets pageNo to 1, and a
                // page-3 answer that arrives late then fails the page check and is dropped.
                pageNo = 1
                usermessages()
            }
        })

        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // The first load runs only after the adapter and layout manager are attached, so its
        // answer has a list to fill.
        usermessages()
    }

    private fun usermessages() {
        // The page asked for: an answer that a later refresh has overtaken is dropped.
        val page = pageNo
        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.usermessages(CommonTools.getHeardsMap(), pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // The page is moved back only if this request is still the latest and went
                        // past page 1. Example: load more moved pageNo from 2 to 3 and the request
                        // failed, so pageNo returns to 2 and the next load more asks for page 3
                        // again.
                        if (page == pageNo && page > 1) pageNo--
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body is read once into json, which serves both the status check and
                        // the Gson parse.
                        val json = data.string()
                        CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // This is checked again at this point because a refresh or load
                                // more may have changed pageNo while the request was in flight.
                                if (page != pageNo) return
                                val list = Gson().fromJson(json, XiaoXiListM::class.java)
                                        .data?.data

                                // The first page replaces the current list
                                if (pageNo == 1) listM.clear()
                                // A response without data.data adds nothing.
                                listM.addAll(list ?: emptyList())
                                // A full redraw covers both cases that reach here, replacing the
                                // list on page 1 and appending on later pages.
                                recyclerView.adapter!!.notifyDataSetChanged()
                            }
                        })
                    }
                }))
    }

    /**
     * It is an inner class so that it can call the activity's getHtmlData. It binds the title and
     * creation time to text views and loads the wrapped message body into the item's web view.
     */
    inner class MyAdapter(data: List<XiaoXiListM.DataBean.DataBeanBean>) : BaseQuickAdapter<XiaoXiListM.DataBean.DataBeanBean, BaseViewHolder>(R.layout.item_xiaoxi, data) {
        override fun convert(helper: BaseViewHolder, item: XiaoXiListM.DataBean.DataBeanBean) {
            val webView = helper.getView<MyWebView>(R.id.webView)

            helper.setText(R.id.tv_order_name, item.msg_title)
                    .setText(R.id.tvGoodsPrice, item.create_datetime)

            webView.clearCache(true)
            // With a null base URL, a null msg_content becomes an empty body.
            webView.loadDataWithBaseURL(null, getHtmlData(item.msg_content ?: ""), "text/html", "utf-8", null)
        }
    }

    private fun getHtmlData(bodyHTML: String): String {
        // The viewport meta tag and the img rule scale pictures to the width of the item.
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }
}
