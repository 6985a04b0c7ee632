/*
 * Lists the study records for one day, passed in as the "date" extra, and lets each row open its
 * course. getstudyrecord fetches the page named by pageNo for dateString. Its success callback
 * parses the JSON into XueXiJiLuListM, writes into listM (the list handed to MyAdapter), then
 * tells the adapter to redraw. Page 1 replaces the list and higher pages append to it, so the
 * refresh listener resets pageNo before fetching.
 */
package com.lanlevan.taijiapp.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.XueXiJiLuListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_xue_xi_ji_lu.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class XueXiJiLuActivity : BaseActivity() {
    /**
     * This is empty when no "date" extra was given, and it is still sent as the date parameter in
     * every request.
     */
    private var dateString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_xi_ji_lu)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "学习记录"
        dateString = intent.getStringExtra("date") ?: ""
        dateString.let {
            if (it.isNotEmpty()) {
                // A date equal to today in yyyy-MM-dd form shows as 今天. Any other non-empty string
                // is shown unchanged, and an empty one leaves the label as the layout set it.
                if (TimeUtils.isToday(it, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))) {
                    tvTime.text = "今天"
                } else {
                    tvTime.text = it
                }
            }
        }
        recyclerView.adapter = MyAdapter(listM)
        recyclerView.layoutManager = LinearLayoutManager(this)
        smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator closes after 500 ms, whenever the request itself returns.
            smartRefreshLayout.finishRefresh(500)
            pageNo = 1
            getstudyrecord()
        }
        smartRefreshLayout.setOnLoadmoreListener {
            smartRefreshLayout.finishLoadmore(500)
            pageNo++
            getstudyrecord()
        }
        // Load more is switched off right after its listener is set, so pages here are fetched
        // only by the first call and by pull-to-refresh.
        smartRefreshLayout.setEnableLoadmore(false)
        getstudyrecord()
    }

    private fun getstudyrecord() {
        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.getstudyrecord(CommonTools.getHeardsMap(), dateString, pageNo)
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
                        val s = data.string()
                        CommonTools.parsingReturnData(s, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                val gson = Gson()
                                val xueXiJiLuListM = gson.fromJson(s,
                                        XueXiJiLuListM::class.java)
                                // A null data field leaves both the list and the adapter
                                // untouched.
                                xueXiJiLuListM.data?.let {
                                    // For example, a refresh sets pageNo to 1, so the old rows are
                                    // cleared first; with pageNo 2 the new rows are appended after
                                    // page 1's rows.
                                    if (pageNo == 1) {
                                        listM.clear()
                                    }
                                    listM.addAll(it.data)
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                }
                            }
                        })
                    }
                }))
    }

    /**
     * This is initialized at construction, so it already exists when onCreate passes it to the
     * adapter, even though it is declared below.
     */
    val listM: ArrayList<XueXiJiLuListM.DataBean.DataBeanBean> = arrayListOf()

    inner class MyAdapter(data: List<XueXiJiLuListM.DataBean.DataBeanBean>) : BaseQuickAdapter<XueXiJiLuListM.DataBean.DataBeanBean, BaseViewHolder>(R.layout.item_xuexi_jilu, data) {
        override fun convert(helper: BaseViewHolder, item: XueXiJiLuListM.DataBean.DataBeanBean) {
            val ivShowDes = helper.getView<RoundedImageView>(R.id.iv_showDes)
            // A null image URL becomes an empty string before it is handed to the Glide helper.
            val default_image = item.default_image ?: ""
            CommonTools.showGlideRoundedImage(this@XueXiJiLuActivity, default_image, ivShowDes)
            helper.setText(R.id.tv_title, item.name)
                    .setText(R.id.tvJinDu, "观看至：第" + item.info.get(0).num + "节")
            helper.setOnClickListener(R.id.ll_click) {
                // Passes the record's id and a fixed comeFrom value of "xuexi" to the course
                // screen.
                startActivity(Intent(this@XueXiJiLuActivity, KeChengMainActivity::class.java)
                        .putExtra("id", item.id)
                        .putExtra("comeFrom", "xuexi"))
            }
        }

    }

}
