/*
 * Lets the user find nearby cast receivers and pick one to send a video to. On create it reads the
 * video bean from the intent, registers listeners through DeviceManager, binds the SDK and starts
 * a browse behind a wait dialog. Device updates arrive through mUIListener, which rebuilds
 * sheBeiList, preselects the first entry, closes the dialog and stops browsing. The adapter keeps
 * one checked entry, and the commit button passes the video url, name and chosen device as JSON to
 * TouPingZhongActivity.
 */
package com.lanlevan.taijiapp.touping.manager

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.BrowserConfigBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinDetailM
import com.lanlevan.taijiapp.dialog.WaitDialog
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_tou_ping.*

class TouPingActivity : BaseActivity() {
    // Set from the "bean" extra in onCreate; the commit click reads its video and name.
    lateinit var bean: ShiPinDetailM.DataBean.DataBeanBean

    private var mNetworkReceiver: MyNetworkReceiver? = null
    private var waitDialog: WaitDialog? = null
    // Backing list shared with MyAdapter; the first-entry preselect and the row click keep at most
    // one entry checked.
    val sheBeiList = ArrayList<LeiSheBeiInfoM>()

    private val mUIListener = object : IUIUpdateListener {
        override fun onBindSuccess() {
        }

        override fun onUpdateDevices(list: List<LelinkServiceInfo>?) {
            // Posted to the UI thread because sheBeiList and the RecyclerView adapter are changed
            // here.
            runOnUiThread {
                sheBeiList.clear()
                list?.forEachIndexed { index, lelinkServiceInfo ->
                    val jsonStr = Gson().toJson(lelinkServiceInfo)
                    val bean: LeiSheBeiInfoM = Gson().fromJson(jsonStr, LeiSheBeiInfoM::class.java)
                    if (index == 0) bean.isCheck = true
                    // contains compares the copies with equals, skipping repeats within one
                    // update.
                    if (!sheBeiList.contains(bean))
                        sheBeiList.add(bean)
                }

                cancelProDialog()
                // Browsing stops after the first update, so devices found later need another tap
                // on the search button.
                LelinkSourceSDK.getInstance().stopBrowse()
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?) {
        }

        override fun onDisconnect(lelinkServiceInfo: LelinkServiceInfo?) {
        }

        override fun onNetChanged() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tou_ping)
        iv_back_title.clickDelay {
            finish()
        }

        tv_title_title.text = "投屏"
        tv_right_title.text = "搜索"
        tv_right_title.clickDelay { browseList() }

        bean = intent.getSerializableExtra("bean") as ShiPinDetailM.DataBean.DataBeanBean

        recyclerView.adapter = MyAdapter(sheBeiList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        initSDK()
        browseList()

        tvCommit.clickDelay {
            // The loop keeps the last checked entry, which under single selection is the one the
            // user picked.
            var bean: LeiSheBeiInfoM? = null
            sheBeiList.forEach {
                if (it.isCheck) {
                    bean = it
                }
            }

            if(bean==null){
                CommonTools.toastShort("请选择投屏设备！")
                return@clickDelay
            }

            // The device is sent as Gson JSON, so the next screen has to parse it back into
            // matching fields.
            val intent = Intent(this, TouPingZhongActivity::class.java)
                .putExtra("url", this@TouPingActivity.bean.video)
                .putExtra("title", this@TouPingActivity.bean.name)
                .putExtra("info", Gson().toJson(bean))

            startActivity(intent)
        }
    }

    /**
     * 搜索设备
     */
    private fun browseList() {
        // The dialog is not cancelable and is closed only by onUpdateDevices.
        showProDialog()

        val browserConfigBean = BrowserConfigBean()
        browserConfigBean.useLelink = true
        browserConfigBean.useDlna = true
        browserConfigBean.useBLE = true
        browserConfigBean.useSonic = true
        LelinkSourceSDK.getInstance().startBrowse(browserConfigBean)
    }

    fun showProDialog() {
        if (waitDialog == null) {
            waitDialog = WaitDialog(this)
            waitDialog!!.setCancelable(false)
        }
        waitDialog!!.show()
    }

    fun cancelProDialog() {
        if (waitDialog != null) {
            if (waitDialog!!.isShowing)
                waitDialog!!.dismiss()
        }
    }

    /**
     * 初始化SDK
     */
    private fun initSDK() {
        val deviceManager: DeviceManager = DeviceManager.getInstance()
        deviceManager.addUIListener(mUIListener)
        // All listeners are attached in the same chain before bindSdk, so binding and browse
        // results reach DeviceManager, which forwards them to mUIListener.
        LelinkSourceSDK.getInstance()
            .setBindSdkListener(deviceManager.bindListener)
            .setBrowseResultListener(deviceManager.browseListener)
            .setConnectListener(deviceManager.connectListener)
            .setNewPlayListener(CastManager.getInstance().playerListener)
            .setSdkInitInfo(applicationContext, Constans.LB_APPID, Constans.LB_SECRET)
            .bindSdk()
        // Network changes also go to mUIListener, whose onNetChanged has an empty body.
        mNetworkReceiver = MyNetworkReceiver()
        mNetworkReceiver!!.setUIListener(mUIListener)
        val netFilter = IntentFilter()
        netFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(mNetworkReceiver, netFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops DeviceManager from calling into this finished activity; any
        // running browse is stopped too.
        DeviceManager.getInstance().removeUIListener(mUIListener)
        LelinkSourceSDK.getInstance().stopBrowse()
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver)
            mNetworkReceiver = null
        }
    }


    inner class MyAdapter(data: MutableList<LeiSheBeiInfoM>) :
        BaseQuickAdapter<LeiSheBeiInfoM, BaseViewHolder>(R.layout.item_shebei, data) {
        override fun convert(helper: BaseViewHolder, item: LeiSheBeiInfoM) {
            val tvshebei = helper.getView<TextView>(R.id.tvshebei)
            tvshebei.text = item.name
            tvshebei.isSelected = item.isCheck
            // Clears every flag, then checks the tapped row by its layoutPosition in sheBeiList,
            // so only one device stays selected.
            tvshebei.clickDelay {
                sheBeiList.forEach { it.isCheck = false }

                sheBeiList[helper.layoutPosition].isCheck = true
                notifyDataSetChanged()
            }
        }
    }
}
