/*
 * Shows the signed-in user's purchased VIP cards in a pull-to-refresh list and lets them open a
 * card's number and password in a dialog. onCreate fills the header from the cached user JSON,
 * wires the list and refresh layout, then requests the first page. Each list response is parsed
 * into listM, which is also the adapter's backing list, so a notify redraws it. Tapping a row's
 * detail button starts a second request by card id whose success opens LookVipDetilDialog. Both
 * requests show the progress dialog and dismiss it on completion or error.
 */
package com.lanlevan.taijiapp.activity.vip

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.bean.VipCardInfoM
import com.lanlevan.taijiapp.bean.VipYiGouListM
import com.lanlevan.taijiapp.dialog.LookVipDetilDialog
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_yi_gou_vip.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class YiGouVipActivity : BaseActivity() {
    /**
     * Shared by MyAdapter and the list response handler; the handler mutates it in place, so it
     * must stay the same instance the adapter was built with.
     */
    val listM = ArrayList<VipYiGouListM.DataBean.DataBeanBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yi_gou_vip)

        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "已购"

        // Gson returns null for a null or empty user string, so the header is only filled when
        // cached user data parses.
        var data = Gson().fromJson(Constans.userInfo, UserDetailM.DataBean.DataBeanBean::class.java)
        if (data != null) {
            // Falls back to an empty string so the image loader never receives a null URL.
            var logo = data.avatar ?: ""
            CommonTools.showGlideRoundedImage(this, logo, ivUserPic)
            tvUserName.text = "${data.nickname}"
        }

        initData()

        getvipcardlistdetail()
    }

    private fun initData() {
        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(this)

        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ends the refresh animation after 500 ms regardless of when the request finishes.
                smartRefreshLayout.finishRefresh(500)
                // Reset the page before fetching, because the request and the clear-on-page-1
                // check both read pageNo.
                pageNo = 1
                getvipcardlistdetail()
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // Next page number is read by both the request and the clear check below.
                pageNo = pageNo + 1
                getvipcardlistdetail()
            }
        })
        // Load-more is switched off here, so only pull-to-refresh triggers requests from this
        // layout.
        smartRefreshLayout.setEnableLoadmore(false)
    }

    /**
     * vip卡包已购买
     */
    private fun getvipcardlistdetail() {
        showProgressDialog()

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the handlers can touch views and listM directly.
        mCompositeSubscription!!.add(
            retrofitService!!.getvipcardlistdetail(
                CommonTools.getHeardsMap(),
                "list", pageNo
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body can be read only once, so it is kept in str for the parse
                        // callback.
                        var str = data.string()
                        CommonTools.parsingReturnData(str, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // Only the success callback touches the list; any other outcome
                                // leaves listM as it was.
                                var m = Gson().fromJson(str, VipYiGouListM::class.java)
                                var list = m.data?.data
                                // Page 1 replaces the list while later pages append: a refresh
                                // returning 10 items gives 10 rows, and a following page of 10
                                // gives 20.
                                if (pageNo == 1) {
                                    listM.clear()
                                }
                                // A missing data array adds nothing but still notifies, so rows
                                // already shown stay.
                                if (list != null)
                                    listM.addAll(list)

                                if (recyclerView.adapter != null) {
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                }
                            }
                        })
                    }
                })
        )
    }

    /**
     * vip已购买卡包详情
     */
    private fun getvipcarddetail(id: String) {
        // Fetches one purchased card by id; nothing is shown unless the response parses with a
        // data object.
        showProgressDialog()

        mCompositeSubscription!!.add(
            retrofitService!!.getvipcarddetail(
                CommonTools.getHeardsMap(),
                "detail",
                id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        var str = data.string()
                        CommonTools.parsingReturnData(str, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                var m = Gson().fromJson(str, VipCardInfoM::class.java)
                                var bean = m.data?.data
                                if (bean != null) {
                                    // String templates turn a null cardno or pass into the text
                                    // "null".
                                    LookVipDetilDialog(this@YiGouVipActivity, "${bean.cardno}", "${bean.pass}").show()
                                }
                            }
                        })
                    }
                })
        )
    }

    inner class MyAdapter(data: MutableList<VipYiGouListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<VipYiGouListM.DataBean.DataBeanBean, BaseViewHolder>(R.layout.item_vip_yigou, data) {
        /**
         * A typeid of "1" gets the period-card icon; any other value, null included, gets the
         * permanent-card icon.
         */
        override fun convert(helper: BaseViewHolder, item: VipYiGouListM.DataBean.DataBeanBean) {
            var view = helper.getView<ImageView>(R.id.ivType)
            if (item.typeid == "1") {//1:期卡
                view.setImageResource(R.mipmap.icon_vip_type_dunqi)
            } else {//2永久卡
                view.setImageResource(R.mipmap.icon_vip_type_yongjiu)
            }

            helper.setText(R.id.tvTime, item.type)
                .setText(R.id.tvInfo, item.time)
                .setOnClickListener(R.id.tvLookDetail) {
                    // The id passes through a template, so a null id is sent as "null".
                    getvipcarddetail("${item.id}")
                }
        }
    }
}
