/*
 * Hosts the three tab fragments in one container for the life of the activity and switches between
 * them by show and hide, so each fragment keeps its state. On every resume it fetches the
 * unread-message count, posts it as an EventBus XiaoXiEvent, and reports a study span whose start
 * and stop stamps are shared through Constans. Both calls go through request, which subscribes on
 * an IO thread and observes on the main thread.
 */
package com.lanlevan.taijiapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.event.XiaoXiEvent
import com.lanlevan.taijiapp.fragment.ShouYeFragment
import com.lanlevan.taijiapp.fragment.WoDeFragment
import com.lanlevan.taijiapp.fragment.ZhiNanFragment
import com.lanlevan.taijiapp.util.ActivityContainer
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.JsonUtils
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_main.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The three tabs: home (ShouYe), guide (ZhiNan) and mine (WoDe), shown and hidden in frameLayout.
 */
class MainActivity : BaseActivity() {

    /**
     * Created once per activity; the list order is the tab index used by selectTab.
     */
    private val fragments = listOf<Fragment>(ShouYeFragment(), ZhiNanFragment(), WoDeFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The login and questionnaire screens before it close, so Back from the home leaves the app.
        ActivityContainer.instance.finishAllButNoMeActivity(this)

        // commitNow adds all three fragments at once, before the first selectTab transaction hides
        // the two that are not shown.
        supportFragmentManager.beginTransaction().apply {
            fragments.forEach { add(R.id.frameLayout, it) }
        }.commitNow()
        val tabs = listOf<View>(llShouYe, llZhiNan, llWoDe)
        tabs.forEachIndexed { index, tab -> tab.clickDelay { selectTab(tabs, index) } }
        selectTab(tabs, 0)

        // Set only when empty, so a start stamp already held in Constans (a plain in-memory field)
        // is kept when this activity is created again.
        if (Constans.appStartTime.isEmpty()) {
            Constans.appStartTime = TimeUtils.getNowMills().toString()
        }
    }

    private fun selectTab(tabs: List<View>, index: Int) {
        supportFragmentManager.beginTransaction().apply {
            // One transaction shows the chosen fragment and hides the rest; fragments are never
            // removed.
            fragments.forEachIndexed { i, f -> if (i == index) show(f) else hide(f) }
        }.commit()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    override fun onResume() {
        super.onResume()
        usermessagesUnRead()
        reportstudytime()
    }

    // 未读消息数 → 我的页角标
    private fun usermessagesUnRead() {
        request(retrofitService!!.usermessagesUnRead(CommonTools.getHeardsMap(), 0)) { str ->
            val total = JsonUtils.pareJsonObject(str).optJSONObject("data")?.optInt("total") ?: 0
            EventBus.getDefault().post(XiaoXiEvent(total.toString()))
        }
    }

    // 上报学习时长：从进入应用到最近一次离开学习页面
    private fun reportstudytime() {
        // Nothing is sent until both stamps exist; appStopTime is written elsewhere.
        if (Constans.appStartTime.isEmpty() || Constans.appStopTime.isEmpty()) return
        val map = mapOf<String, Any>("starttime" to Constans.appStartTime, "endtime" to Constans.appStopTime)
        // The stamps rotate before the request: start becomes now and stop is cleared. The next
        // report therefore covers time from here, and a failed upload drops this span.
        Constans.appStartTime = TimeUtils.getNowMills().toString()
        Constans.appStopTime = ""
        request(retrofitService!!.reportstudytime(CommonTools.getHeardsMap(), map)) {}
    }

    private fun request(call: Observable<ResponseBody>, onSuccess: (String) -> Unit) {
        // The subscription is kept in mCompositeSubscription. Errors are only printed, and
        // onSuccess runs only from onParsingSuccess, with the raw body text.
        mCompositeSubscription!!.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(data: ResponseBody) {
                    val str = data.string()
                    CommonTools.parsingReturnData(str, object : CommonTools.OnParsingReturnListener {
                        override fun onParsingSuccess() = onSuccess(str)
                    })
                }
            }))
    }

    companion object {
        fun openMain(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
