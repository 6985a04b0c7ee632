/*
 * Builds the profile tab: tapping its rows opens other screens or copies a text to the clipboard,
 * an event-bus subscriber shows or hides the unread badge, and each resume fetches the current
 * user's details. That fetch runs on the IO scheduler and is handled on the main thread. On
 * success it writes the user id, VIP type and a JSON copy of the user record into the shared
 * fields of Constans, where other code can read them. The subscription is added to the inherited
 * mCompositeSubscription.
 */
package com.lanlevan.taijiapp.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.SelectDateActivity
import com.lanlevan.taijiapp.activity.SettingActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.kecheng.BuyListActivity
import com.lanlevan.taijiapp.activity.user.UserInfoActivity
import com.lanlevan.taijiapp.activity.user.XiaoXiActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.base.BaseFragment
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.event.XiaoXiEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.fragment_wo_de.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WoDeFragment : BaseFragment()
{

    override fun initView(): Int {
        return R.layout.fragment_wo_de
    }

    override fun initData() {
        // Copies whatever tvKeFu currently shows, not the text in the toast, so the two can differ
        // if the layout text changes.
        llkf.clickDelay {
            val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", tvKeFu.text.toString())
            cm.setPrimaryClip(mClipData)
            MyToastUtils.showCenter("客服微信号taijizhilu（太极之路拼音）已复制到粘贴板，如有问题请添加客服微信咨询")
        }
        llXueXiJiLu.clickDelay {
            startActivity(Intent(context,SelectDateActivity::class.java))
        }

        llGouMaiJiLu.clickDelay {
            startActivity(Intent(context,BuyListActivity::class.java))
        }
        ivXiaoXi.clickDelay {
            startActivity(Intent(context,XiaoXiActivity::class.java))
        }
        tvKaiTongVip.clickDelay {
            startActivity(Intent(context,VipMainActivity::class.java))
        }
        ivUserPic.clickDelay {
            startActivity(Intent(context,UserInfoActivity::class.java))
        }
        llUserInfo.clickDelay {
            startActivity(Intent(context,UserInfoActivity::class.java))
        }
        llKaiFaZhe.clickDelay {
            // Opens the text screen through its own helper, passing a title and a content key
            // instead of building an Intent here.
            YuYanActivity.openMain(requireContext(), "开发者序言及寄语", "developerdesc")
        }
        llSheZhi.clickDelay {
            startActivity(Intent(context,SettingActivity::class.java))
        }
    }

    /**
     * Runs on the main thread because it changes view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onXiaoXiMessage(message: XiaoXiEvent)
    {
        // Only the exact string "0" hides the badge, and any other value, including an empty one,
        // shows it; INVISIBLE keeps the badge's space in the layout.
        if(message.number == "0")
        {
            tvUnRead.visibility = View.INVISIBLE
        }else{
            tvUnRead.visibility = View.VISIBLE
        }
    }

    /**
     * Refreshes the cached user data every time the tab comes back to the front, so edits made on
     * the profile or VIP screens are picked up.
     */
    override fun onResume() {
        super.onResume()
        getmyowndetail()
    }

    /**
     * 用户详情
     */
    private fun getmyowndetail()
    {
        // Failures are only logged, and the Constans fields keep their previous values.
        mCompositeSubscription!!.add (retrofitService!!.getmyowndetail(CommonTools.getHeardsMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody>
            {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(responseBody: ResponseBody) {
                    // The body is read once into data, and the success callback parses that same
                    // string, because an OkHttp body can be consumed only once.
                    val data = responseBody.string()
                    CommonTools.parsingReturnData(data, object : CommonTools.OnParsingReturnListener
                    {
                        override fun onParsingSuccess() {
                            val m: UserDetailM = Gson().fromJson(data, UserDetailM::class.java)
                            val bean = m.data?.data
                            // A reply without the nested record leaves Constans unchanged.
                            if(bean != null)
                            {
                                Constans.userId = bean.id
                                // A missing viptype is stored as "1", so readers never see null.
                                Constans.userVipType = bean.viptype ?: "1"
                                Constans.userInfo = Gson().toJson(bean)
                            }
                        }
                    })
                }

                override fun onCompleted() { }
            }))
    }

}
