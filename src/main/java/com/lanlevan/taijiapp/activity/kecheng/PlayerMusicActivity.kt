/*
 * Plays a course item's audio several times in a row, with a countdown pause between plays, and
 * reports each finished play to the server. onCreate reads the item passed in the intent, works
 * out how many plays are still owed into shiPinTimes and starts the player. Each PlayFinishEvent
 * lowers that count, reports progress and either schedules the next play or, after the last one,
 * closes the screen once the server reply parses. countDownTimer is shared between the event
 * handler and onDestroy, so a pending pause can be cancelled.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
import com.lanlevan.taijiapp.event.PlayFinishEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.CompleteView2
import com.lanlevan.taijiapp.view.clickDelay

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_player_music.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.PrepareView

class PlayerMusicActivity : BaseActivity() {

    /**
     * Plays still owed. It stays 1 if no item arrives, and the finish handler counts it down.
     */
    var shiPinTimes = 1
    var bean: ShiPinListM.DataBean.DataBeanBean? = null
    private var countDownTimer: CountDownTimer? = null


    companion object {
        /**
         * openMain and onCreate must use this same key, or the item is read back as null.
         */
        val EXTRA_BEAN = "position"
        fun openMain(context: Context, bean: ShiPinListM.DataBean.DataBeanBean) {
            context.startActivity(
                Intent(context, PlayerMusicActivity::class.java).putExtra(EXTRA_BEAN, bean)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_music)
        // Blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "听着练习"


        // If the extra is missing, bean stays null, the apply block is skipped and nothing plays.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as ShiPinListM.DataBean.DataBeanBean?
        bean?.apply {
            tvName.text = "${this.name}\n【老师语音提示】"


            // Plays still owed: times minus watchedtimes, with null counted as 0, at least 1. For
            // example, "3" and "1" give 2. A non-numeric string throws NumberFormatException.
            shiPinTimes = (this.times ?: "0").toInt() - (this.watchedtimes ?: "0").toInt()
            if (shiPinTimes <= 0) shiPinTimes = 1

            CommonTools.showGlideRoundedImage(this@PlayerMusicActivity, this.default_image ?: "", ivPic)


            val controller = StandardVideoController(this@PlayerMusicActivity)
            controller.addControlComponent(CompleteView2(this@PlayerMusicActivity))
            controller.addControlComponent(ErrorView(this@PlayerMusicActivity))
            controller.addControlComponent(PrepareView(this@PlayerMusicActivity))
            controller.addControlComponent(vodCV, true)
            playerMusic.setVideoController(controller)
            playerMusic.setPlayerBackgroundColor(resources.getColor(R.color.color_touming))
            playerMusic.setUrl(this.audio)
            playerMusic.start()
        }
    }


    /**
     * Sends a type "5" study report with the item id, or an empty id when bean is null. Only a
     * successful parse with isFinish set releases the player and closes the screen. A network
     * error shows a toast and leaves the screen open, even after the last play.
     */
    private fun reportstudy(isFinish: Boolean) {
        val map = HashMap<String, Any>()
        map["type"] = "5"
        map["id"] = bean?.id ?: ""
        map["content"] = ""
        // Both fields come from BaseActivity, and the !! makes this throw if either is null.
        mCompositeSubscription!!.add(
            retrofitService!!.reportstudy(CommonTools.getHeardsMap(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                    }
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        MyToastUtils.showCenter("网络异常，请稍后重试")
                    }
                    override fun onNext(data: ResponseBody) {
                        // The response body can be read only once, so it is read into a string
                        // before parsing.
                        val string = data.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                if (isFinish) {
                                    playerMusic.release()
                                    Toast.makeText(this@PlayerMusicActivity, "学习完毕", Toast.LENGTH_SHORT).show()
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
        // With 2 plays owed, the first finish leaves 1, reports false and starts a pause. The
        // second finish leaves 0 and reports true.
        shiPinTimes -= 1
        reportstudy(shiPinTimes <= 0)
        // The pause before the next play runs while plays are still owed.
        if (shiPinTimes > 0) {
            // intervaltime is in seconds, so "5" gives 5000 ms. A null value gives 0 ms, so the
            // replay starts at once. A non-numeric value throws.
            val millisInFuture = ((bean?.intervaltime ?: "0").toLong()) * 1000
            val countDownInterval: Long = 1000
            countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    llNumber.visibility = View.VISIBLE
                    // Integer division truncates, so 4999 ms left shows as 4.
                    tvNumberNumber.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    // An exception from replay is swallowed, and the countdown row then stays
                    // visible.
                    try {
                        playerMusic.replay(true)
                        llNumber.visibility = View.INVISIBLE
                    } catch (e: Exception) {
                    }

                }
            }.start()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerMusic.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pause still counting down would replay on the released player.
        countDownTimer?.cancel()
        playerMusic.release()
    }


    override fun onBackPressed() {
        // The player handles back first. The activity closes only when the player returns false.
        if (!playerMusic.onBackPressed()) {
            super.onBackPressed()
        }
    }

}
