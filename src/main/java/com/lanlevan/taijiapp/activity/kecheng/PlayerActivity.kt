/*
 * Loads a course video's details by the id in the launching intent, then plays it full screen and
 * reports study progress when playback ends. onCreate builds the controller with error, prepare,
 * playback-control and gesture components. videocopyDetail adds the completion and title views
 * once the response arrives, attaches the controller and starts the video. The lifecycle callbacks
 * and back handling pass pause, resume, release and back presses to the player. A PlayFinishEvent
 * triggers reportstudy, which closes the screen only when the completion view's remaining count
 * has reached zero.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinDetailM
import com.lanlevan.taijiapp.event.PlayFinishEvent
import com.lanlevan.taijiapp.touping.manager.TouPingActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.MyCompleteView
import com.lanlevan.taijiapp.view.PlayVodControlView
import com.lanlevan.taijiapp.view.clickDelay
import java.util.HashMap
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.PlayerUtils

class PlayerActivity : BaseActivity() {
    var mController: StandardVideoController? = null
    var myCompleteView: MyCompleteView? = null
    /**
     * Stays null until the detail response is parsed, so code that needs video data checks it
     * first.
     */
    var bean: ShiPinDetailM.DataBean.DataBeanBean? = null
    var id: String = ""
    var shiPinId: String = ""
    /**
     * Remaining plays shown by the completion view, derived in videocopyDetail and never below 1.
     */
    var shiPinTimes: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // openMain always supplies this extra; launching the activity without it throws here.
        id = intent.getStringExtra(EXTRA_ID)!!
        mController = StandardVideoController(this)
        mController?.run {
            addControlComponent(ErrorView(this@PlayerActivity))
            addControlComponent(PrepareView(this@PlayerActivity))
            var view = PlayVodControlView(this@PlayerActivity)
            myCompleteView=MyCompleteView(this@PlayerActivity)
            // The fullscreen button opens the screen-casting page for the current video
            view.findViewById<View>(R.id.fullscreen).clickDelay {

                // Clicks made before the detail response arrives do nothing, because bean is still
                // null.
                if (bean == null) return@clickDelay

                startActivity(Intent(this@PlayerActivity,TouPingActivity::class.java).putExtra("bean",bean))


            }
            // Adds a 16dp right margin to the total-time label; the cast assumes its parent is a
            // LinearLayout and throws ClassCastException otherwise.
            view.findViewById<View>(R.id.total_time).layoutParams.apply {
                (this as LinearLayout.LayoutParams).rightMargin = PlayerUtils.dp2px(this@PlayerActivity, 16f)
            }
            addControlComponent(view)
            addControlComponent(GestureView(this@PlayerActivity))

        }

        videocopyDetail()
    }

    private fun videocopyDetail() {
        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.videocopyDetail(CommonTools.getHeardsMap(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()

                    }

                    // A failed request only logs the error and dismisses the dialog, leaving the
                    // player empty with no message to the user.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(t: ResponseBody) {
                        // A response body can be read only once, so the same string feeds both the
                        // status check and Gson.
                        val string = t.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                bean = Gson().fromJson(string, ShiPinDetailM::class.java).data?.data
                                bean?.run {
                                    // Inside run, id resolves to the bean's own id rather than the
                                    // activity's intent id, so later progress reports use the id
                                    // returned by the server.
                                    shiPinId=id!!
                                    val titleView = TitleView(this@PlayerActivity)
                                    titleView.findViewById<View>(R.id.back).setOnClickListener {
                                        finish()
                                    }
                                    titleView.setTitle("${name}")
                                    // A missing interval defaults to "0"; a non-numeric value
                                    // makes toInt throw.
                                    myCompleteView!!.setNumber((intervaltime?:"0").toInt())
                                    // Remaining plays = required times minus times already watched, at least 1
                                    shiPinTimes= (times?:"0").toInt()-(viewtimes?:"0").toInt()
                                    // For example, times "3" and viewtimes "1" give 2, while times
                                    // "2" and viewtimes "5" give -3, which is raised to 1.
                                    if (shiPinTimes<=0){
                                        shiPinTimes=1
                                    }
                                    myCompleteView!!.setTimes(shiPinTimes)
                                    // These two components are added only after the data arrives.
                                    // The controller must be attached before startFullScreen and
                                    // start, so that playback begins with the full component set.
                                    mController!!.addControlComponent(myCompleteView!!)
                                    mController!!.addControlComponent(titleView)
                                    var videoView = findViewById<VideoView>(R.id.player)
                                    videoView.setVideoController(mController)
                                    findViewById<VideoView>(R.id.player).startFullScreen()
                                    // The URL is stored under "playerUrl" in shared preferences
                                    // before playback starts.
                                    SPUtils.getInstance().put("playerUrl",video)
                                    videoView.setUrl(video)
                                    videoView.start()
                                }
                            }

                        })
                    }

                }))
    }

    companion object {
        /**
         * The key is "position" even though it carries a video id; openMain and onCreate must both
         * use this constant.
         */
        val EXTRA_ID = "position"
        fun openMain(context: Context, id: String) {
            var intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }

    }


    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.player).pause()
    }


    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.player).resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.player).run {
            release()
        }
    }

    override fun onBackPressed() {
        // The player returns true when it consumes the press, such as by leaving full screen; only
        // otherwise does the activity handle back and close.
        if (!findViewById<VideoView>(R.id.player).onBackPressed()) {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onplayFinishMessage(message: PlayFinishEvent) {
        // isFinish is decided when the event arrives and is true only when the completion view
        // reports zero remaining plays.
        reportstudy(myCompleteView!!.getTimes()==0)

    }

    private fun reportstudy(isFinish:Boolean) {
        showProgressDialog()
        val map = HashMap<String, Any>()
        map["type"] = "2"
        // shiPinId stays empty until the detail response has been parsed, so an event arriving
        // before then reports an empty id.
        map["id"] = shiPinId
        map["content"] = ""
        mCompositeSubscription!!.add(retrofitService!!.reportstudy(CommonTools.getHeardsMap(), map)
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

                    override fun onNext(t: ResponseBody) {
                        val string = t.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                 // A report that is not final leaves the player and the screen as
                                 // they are. Only a successful parse with isFinish releases the
                                 // player, shows a toast and closes the activity.
                                 if (isFinish){
                                     findViewById<VideoView>(R.id.player).release()
                                     Toast.makeText(this@PlayerActivity,"视频学习完毕",Toast.LENGTH_SHORT).show()
                                     finish()
                                 }

                            }

                        })
                    }

                }))
    }


}
