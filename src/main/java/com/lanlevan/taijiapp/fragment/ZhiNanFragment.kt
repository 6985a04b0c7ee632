/*
 * Shows a list of question titles that expand to show HTML answers, loaded page by page from the
 * server into listM, the list the adapter draws. initData wires pull-to-refresh, attaches the
 * adapter and starts the first request. getproblems fetches the page given by the inherited
 * pageNo. Its result replaces listM when pageNo is 1 and is appended otherwise, and then the whole
 * list is redrawn. Each row keeps its expanded state in the item's isShow flag, so the state
 * survives when rows are rebound.
 */
package com.lanlevan.taijiapp.fragment

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.WenTiListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.MyWebView
import kotlinx.android.synthetic.main.fragment_zhi_nan.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ZhiNanFragment : BaseFragment()
{
    override fun initView(): Int {
        return R.layout.fragment_zhi_nan
    }

    /**
     * The adapter holds this same list instance, so filling it and calling notifyDataSetChanged is
     * enough to update the view.
     */
    val listM : ArrayList<WenTiListM.DataBean.DataBeanBean> = ArrayList()

    override fun initData() {
        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener
        {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The indicator is closed after a fixed 500 ms, whether or not the request has
                // finished.
                smartRefreshLayout.finishRefresh(500)
                pageNo = 1
                getproblems()
            }

            // Never runs while load-more is disabled below, so only refresh and the first load
            // request pages.
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                smartRefreshLayout.finishLoadmore(500)
                pageNo++
                getproblems()
            }
        })
        smartRefreshLayout .setEnableLoadmore(false)
        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(context)
        getproblems()
    }

    /**
     * Rows toggle with a tap on the title, and the answer is shown in a WebView under it.
     */
    inner class MyAdapter(data: MutableList<WenTiListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<WenTiListM.DataBean.DataBeanBean, BaseViewHolder>(
            R.layout.item_zhinan,
            data
        )
    {
        override fun convert(helper: BaseViewHolder, item: WenTiListM.DataBean.DataBeanBean) {
            val webView = helper.getView<MyWebView>(R.id.webView)
            val imageView = helper.getView<ImageView>(R.id.ivRight)
            // The arrow and the WebView visibility come from isShow on every bind, so a recycled
            // row shows the state of its new item.
            if(item.isShow)
            {
                imageView.setImageResource(R.mipmap.icon_shang)
            }else{
                imageView.setImageResource(R.mipmap.icon_xia)
            }
            helper.setGone(R.id.webView,item.isShow)
            helper.setText(R.id.tvName,item.name)
            helper.setOnClickListener(R.id.llTitle)
            {
                // Flips the stored flag and updates only this row's views, without notifying the
                // adapter.
                item.isShow = !item.isShow
                if(item.isShow)
                {
                    imageView.setImageResource(R.mipmap.icon_shang)
                }else{
                    imageView.setImageResource(R.mipmap.icon_xia)
                }
                helper.setGone(R.id.webView,item.isShow)
            }

            // Transparent, so the row background shows behind the page.
            webView.setBackgroundColor(Color.TRANSPARENT)
            // Runs on every bind, so the HTML is rendered fresh each time the row appears.
            webView.clearCache(true)
            //处理网页代码
            val html = getHtmlData(item.value ?: "")
            // A null base URL means relative links or image paths in the answer have no origin to
            // resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    /**
     * Wraps the server HTML so the page fits the device width, cannot be zoomed, and scales every
     * image to the full width with its aspect ratio kept.
     */
    private fun getHtmlData(bodyHTML: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head><body>$bodyHTML</body></html>"
    }

    private fun getproblems()
    {
        mCompositeSubscription!!.add (
            retrofitService!!.getproblems(CommonTools.getHeardsMap(),pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                    }

                    override fun onNext(responseBody: ResponseBody) {
                        val data = responseBody.string()
                        CommonTools.parsingReturnData(
                            data,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    val m: WenTiListM = Gson().fromJson(data, WenTiListM::class.java)
                                    val list = m.data?.data
                                    // For example, a refresh returning 5 items leaves listM with
                                    // exactly those 5, while a later page of 5 would bring it to
                                    // 10.
                                    if(pageNo == 1){
                                        listM.clear()
                                    }
                                    // A response without a data list adds nothing.
                                    listM.addAll(list ?: emptyList())
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                }
                            })
                    }
                    override fun onCompleted() { }
                })
        )
    }
}
