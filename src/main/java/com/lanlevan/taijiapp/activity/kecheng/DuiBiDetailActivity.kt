/*
 * Loads one practice item by id from the server, plays its video in the shared player, and reports
 * study progress to the server each time a PlayFinishEvent arrives while this screen is in front.
 * onCreate builds the video controller and then calls fixedpracticedetail. When that request
 * succeeds, it stores bean, shiPinId and the remaining play count, attaches the controller and
 * starts playback. reportstudy depends on that loaded state: once the completion view's times
 * reaches zero, a successful report releases the player, opens BiDuiActivity with bean and closes
 * this screen. The lifecycle methods pause, resume and release the player, and store the stop time
 * in Constans.appStopTime.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.PermissionChecker
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.DuiBiDetailM
import com.lanlevan.taijiapp.event.PlayFinishEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.util.ProxyVideoCacheManager
import com.lanlevan.taijiapp.view.DialogPermissionShow
import com.lanlevan.taijiapp.view.MyCompleteView
import com.lanlevan.taijiapp.view.MyPrepareView
import com.lanlevan.taijiapp.view.clickDelay
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_dui_bi_detail.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.ErrorView

class DuiBiDetailActivity : BaseActivity() {
    /**
     * Built in onCreate; the completion view is added to it only after the item has loaded.
     */
    var mController: StandardVideoController? = null
    /**
     * Stays null until the detail request parses successfully, so the compare button and
     * reportstudy rely on a load having finished first.
     */
    var bean: DuiBiDetailM.DataBean.DataBeanBean? = null
    var id = ""
    var myCompleteView: MyCompleteView? = null
    /**
     * Sent as the id in every study report; it stays empty until the item loads.
     */
    var shiPinId = ""
    /**
     * Number of plays still owed, computed from the loaded item and never below 1.
     */
    var shiPinTimes = 1

    companion object {
        fun openMain(context: Context, id: String) {
            val main = Intent(context, DuiBiDetailActivity::class.java)
            main.putExtra(EXTRA_ID, id)
            context.startActivity(main)
        }

        /**
         * Key under which openMain stores the id that onCreate reads back.
         */
        val EXTRA_ID = "position"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dui_bi_detail)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "定式练习"
        // The extra is required; starting this activity without it throws here.
        id = intent.getStringExtra(EXTRA_ID)!!
        mController = StandardVideoController(this)
        myCompleteView = MyCompleteView(this)
        //错误界面
        mController!!.addControlComponent(ErrorView(this))
        //准备播放界面
        mController!!.addControlComponent(MyPrepareView(this))
        mController!!.addControlComponent(vodCV, true) //布局
        player.setPlayerBackgroundColor(
                resources.getColor(R.color.color_touming))

        // Runs after the controller exists, because the success path adds myCompleteView to
        // mController and attaches it to the player.
        fixedpracticedetail()

        tvDuiBi.clickDelay {
            // Nothing to compare with until the item has loaded.
            bean?.let { BiDuiActivity.openMain(this@DuiBiDetailActivity, it) }
        }
        tvTiaoGuo.clickDelay {
            finish()
        }
        initPermission()
    }

    /*** 请求运行时权限 ***/
    private fun initPermission() {
        // Below Android M, permissions are granted at install time, so no runtime request is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return
        // Only write storage is checked. If it is missing, the explanatory dialog appears, and the
        // real request is made only when the dialog's listener fires.
        if (PermissionChecker.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PermissionChecker.PERMISSION_GRANTED
        ) {
            val dialogPermissionShow = DialogPermissionShow(this)
            dialogPermissionShow.setContent("本次需要使用相机或存储权限,以便保存您的练习动作到相册")
            dialogPermissionShow.show()
            dialogPermissionShow.setOnClickBuyListener {
                val rxPermissions = RxPermissions(this)
                // requestEachCombined emits one combined result, which is granted only if all
                // three permissions are granted.
                rxPermissions
                        .requestEachCombined(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .subscribe { permission ->
                            if (!permission.granted) {
                                val shouldShowRequestPermissionRationale =
                                        permission.shouldShowRequestPermissionRationale
                            }
                        }

            }
        }
    }

    private fun fixedpracticedetail() {
        // The progress dialog is closed in onCompleted on success or in onError on failure.
        showProgressDialog()
        mCompositeSubscription!!.add(
                retrofitService!!.fixedpracticedetail(CommonTools.getHeardsMap(), id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<ResponseBody> {
                            override fun onCompleted() {
                                cancelProgressDialog()
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                MyToastUtils.showCenter("网络异常，请稍后重试")
                                cancelProgressDialog()
                            }

                            override fun onNext(body: ResponseBody) {
                                // The body can be read only once, so the text is kept and used
                                // both for status parsing and for Gson.
                                val json = body.string()
                                CommonTools.parsingReturnData(json,
                                        object : CommonTools.OnParsingReturnListener {
                                            override fun onParsingSuccess() {
                                                // The item is nested two data levels deep. If either
                                                // level is null, bean stays null and the player
                                                // never starts.
                                                bean = Gson().fromJson(json, DuiBiDetailM::class.java).data?.data
                                                if (bean != null) {
                                                    // The item must carry an id; a null id throws here.
                                                    shiPinId = bean!!.id!!
                                                    CommonTools.showGlideRoundedImage(
                                                        this@DuiBiDetailActivity,
                                                            bean!!.images?:"",
                                                            ivPic
                                                    )
                                                    // A missing intervaltime counts as 0.
                                                    myCompleteView!!.number =
                                                        (bean!!.intervaltime?:"0").toInt()
                                                    // Remaining plays equal times minus viewtimes. For
                                                    // example, "5" and "2" give 3. "2" and "3" give -1,
                                                    // which is raised to 1, and two nulls give 0, which
                                                    // is also raised to 1.
                                                    shiPinTimes =
                                                        (bean!!.times?:"0").toInt() - ((bean!!.viewtimes?:"0").toInt())
                                                    if (shiPinTimes <= 0)
                                                        shiPinTimes = 1
                                                    myCompleteView!!.times = shiPinTimes
                                                    // Added only now, after number and times are set
                                                    // from the loaded item.
                                                    mController!!.addControlComponent(
                                                            myCompleteView!!
                                                    )
                                                    player.setVideoController(mController)
                                                    // The audio URL is passed through the proxy from
                                                    // ProxyVideoCacheManager instead of being played
                                                    // directly.
                                                    player.setUrl(
                                                            ProxyVideoCacheManager.getProxy(
                                                                    this@DuiBiDetailActivity
                                                            ).getProxyUrl(bean!!.audio)
                                                    )
                                                    player.start()

                                                }
                                            }
                                        })
                            }
                        })
        )
    }

    /**
     * Reports a study event of type "4" for shiPinId with empty content. A network error is only
     * logged, and the screen is ended only when isFinish is true and the response parses
     * successfully.
     */
    private fun reportstudy(isFinish: Boolean) {
        val params: MutableMap<String, Any> =
                HashMap()
        params["type"] = "4"
        params["id"] = shiPinId
        params["content"] = ""
        mCompositeSubscription!!.add(
                retrofitService!!.reportstudy(CommonTools.getHeardsMap(), params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<ResponseBody> {
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }

                            override fun onNext(body: ResponseBody) {
                                val json = body.string()
                                CommonTools.parsingReturnData(json,
                                        object : CommonTools.OnParsingReturnListener {
                                            override fun onParsingSuccess() {
                                                // When isFinish is false, a successful report
                                                // changes nothing here.
                                                if (isFinish) {
                                                    // Playback is released before moving to the next
                                                    // screen.
                                                    player.release()
                                                    Toast.makeText(
                                                            this@DuiBiDetailActivity,
                                                            "学习完毕",
                                                            Toast.LENGTH_SHORT
                                                    )
                                                            .show()
                                                    // bean is non-null here, because a finish event can
                                                    // only follow playback that started from a loaded
                                                    // bean.
                                                    BiDuiActivity.openMain(
                                                            this@DuiBiDetailActivity,
                                                            bean!!
                                                    )
                                                    finish()
                                                }
                                            }
                                        })
                            }
                        })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onplayFinishMessage(message: PlayFinishEvent) {
        // Finish events that arrive while this screen is not in front are ignored. A report ends
        // the screen only when the completion view's times has reached 0.
        if (isFront) {
            reportstudy(myCompleteView!!.times == 0)
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
        // Records the pause moment in milliseconds as a string; onDestroy overwrites it with the
        // later time.
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This can run after reportstudy has already released the player.
        player.release()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }
}
