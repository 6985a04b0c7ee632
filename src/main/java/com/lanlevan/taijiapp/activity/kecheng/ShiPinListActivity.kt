/*
 * Shows a paged list of videos for the id passed in the intent, fetched from a Retrofit service
 * and drawn by the inner BaseQuickAdapter. onResume and the refresh/load-more listener set pageNo
 * and call videocopylist. On page 1 the response replaces listM; on later pages it is appended.
 * The code then decides whether tvCommit is shown. listM is the adapter's own backing list, so it
 * is changed in place before notifyDataSetChanged. Pausing or destroying the screen writes the
 * current time into Constans.appStopTime.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.DialogPermissionShow
import com.lanlevan.taijiapp.view.clickDelay

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShiPinListActivity : BaseActivity() {
    var id = ""
    /**
     * This same instance is handed to MyAdapter, so clearing or adding here changes what the list
     * shows; reassigning it would disconnect the adapter.
     */
    val listM = ArrayList<ShiPinListM.DataBean.DataBeanBean>()

    companion object {
        // The key is "position" even though it carries an id; going through openMain keeps the key
        // in step with what onCreate reads.
        val EXTRA_ID = "position"
        fun openMain(context: Context, id: String) {
            val intent = Intent(context, ShiPinListActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shi_pin_list)
        findViewById<LinearLayout>(R.id.iv_back_title).clickDelay {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_title).text = "看着学练"
        // The `!!` throws if the activity is started without this extra.
        id = intent.getStringExtra(EXTRA_ID)!!
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadmoreListener(object :
            OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // finishLoadmore(500) only stops the spinner after 500 ms; it does not wait for
                // the request.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadmore(500)
                // Advancing pageNo before the fetch makes onParsingSuccess append the new page
                // instead of clearing listM.
                pageNo++
                videocopylist()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(500)
                // With pageNo at 1, onParsingSuccess clears listM before adding, so a refresh
                // never duplicates rows.
                pageNo = 1
                videocopylist()
            }
        })

        findViewById<TextView>(R.id.tvCommit).clickDelay {
            finish()
        }
        // The adapter is set here, before onResume starts the first fetch, so `adapter!!` in
        // onParsingSuccess has something to notify.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = MyAdapter(listM)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@ShiPinListActivity)
    }

    //版本大于6.0弹窗获取权限
    private fun initPermission() {
        // Below Android 6.0 storage permissions are granted at install, so no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionShow = DialogPermissionShow(this)
            permissionShow.setContent("本次需要使用存储权限,以便保存学习资料到手机")
            permissionShow.show()
            // The runtime request starts only after the dialog's button is tapped.
            permissionShow.setOnClickBuyListener {
                val rxPermission = RxPermissions(this)
                rxPermission
                    .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe { permission ->
                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from page 1, so watched counts changed in
        // PlayerActivity show up here.
        pageNo = 1
        videocopylist()
    }

    private fun videocopylist() {
        showProgressDialog()
        // Adding the subscription to the composite lets it be cancelled together with the screen's
        // other requests.
        mCompositeSubscription!!.add(
            retrofitService!!
                .videocopylist(CommonTools.getHeardsMap(), id, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // RxJava does not call onCompleted after onError, so the progress dialog
                        // has to be closed here as well.
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // string() consumes the body, so it is read once and the same text feeds
                        // both parsing steps.
                        val str = data.string()
                        CommonTools.parsingReturnData(str, object :
                            CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                var mList = Gson().fromJson(str, ShiPinListM::class.java).data?.data
                                if (pageNo == 1) {
                                    listM.clear()
                                }
                                // If the response has no inner data list, mList is null and the
                                // `!!` throws.
                                listM.addAll(mList!!)
                                // The check runs over the whole accumulated list, not only the new
                                // page. For example, a must-see item with times "3" and
                                // watchedtimes "2" gives 3 > 2, so isEnd becomes false. Missing
                                // counts count as "0".
                                var isEnd = true
                                for (dataBeanBean in listM) {
                                    if (dataBeanBean.ismustsee) {
                                        if (Integer.parseInt(dataBeanBean.times ?: "0") > Integer.parseInt(
                                                dataBeanBean.watchedtimes ?: "0"
                                            )
                                        ) {
                                            isEnd = false
                                        }
                                    }
                                }

                                // tvCommit shows only when every must-see item has been watched at
                                // least its required number of times; an empty list leaves isEnd
                                // true, so it shows.
                                findViewById<TextView>(R.id.tvCommit).visibility =
                                    if (isEnd) View.VISIBLE else View.GONE
                                findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                            }
                        })
                    }

                    override fun onCompleted() {
                        cancelProgressDialog()
                    }
                })
        )
    }

    override fun onPause() {
        super.onPause()
        // The timestamp is epoch milliseconds stored as a string, written in both onPause and
        // onDestroy.
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    inner class MyAdapter(data: List<ShiPinListM.DataBean.DataBeanBean>) :
        BaseQuickAdapter<ShiPinListM.DataBean.DataBeanBean, BaseViewHolder>
            (R.layout.item_shipin, data) {
        override fun convert(helper: BaseViewHolder, item: ShiPinListM.DataBean.DataBeanBean) {
            val imageView = helper.getView<RoundedImageView>(R.id.ivPic)
            val tvType = helper.getView<TextView>(R.id.tvType)
            // tvType appears only on must-see items, the same flag the tvCommit check uses.
            if (item.ismustsee) {
                tvType.visibility = View.VISIBLE
            } else {
                tvType.visibility = View.GONE
            }
            CommonTools.showGlideRoundedImage(
                this@ShiPinListActivity,
                item.default_image ?: "",
                imageView,
                R.mipmap.icon_pic
            )
            helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvNumber, item.times + "遍")
                .setText(R.id.tvNumberTotal, item.watchedtimes + "遍")
                .setOnClickListener(R.id.llAll, View.OnClickListener {
                    // Items whose status is false cannot be opened; the toast asks the user to
                    // finish the previous video first.
                    if (!item.status) {
                        CommonTools.toastShort("请观看完上个视频！")
                        return@OnClickListener
                    }
                    // The item's id is passed as a string, the form PlayerActivity.openMain
                    // accepts.
                    PlayerActivity.openMain(this@ShiPinListActivity, item.id.toString())
                })
        }
    }
}
