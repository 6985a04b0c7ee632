/*
 * Full-screen screen that casts a network video to a receiver device through LelinkSourceSDK and
 * lets the user pause or resume, seek and stop it. onCreate reads the device JSON, title and URL
 * from the intent, registers mPushListener with CastManager and then calls startPlay, which builds
 * a LelinkPlayerInfo aimed at the parsed device. Listener callbacks fill the seek bar and time
 * labels, show error toasts and close the screen when playback completes. onDestroy removes the
 * listener again.
 */
package com.lanlevan.taijiapp.touping.manager

import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.hpplay.sdk.source.api.INewPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.sdk.source.bean.MediaAssetBean
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import xyz.doikki.videoplayer.util.PlayerUtils

class TouPingZhongActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView below, or Android throws when the
        // content already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_tou_ping_zhong)
        findViewById<ImageView>(R.id.ivBack).clickDelay {
            finish()
        }
        val sheBeiInfoStr = intent.getStringExtra("info")
        // Gson returns null for a null string, so a missing "info" extra leaves sheBeiInfoM null,
        // the device name blank and the player info without a target.
        sheBeiInfoM = Gson().fromJson(sheBeiInfoStr,LeiSheBeiInfoM::class.java)
        findViewById<TextView>(R.id.tvSheBeiName).text = sheBeiInfoM?.name
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")

        findViewById<ImageView>(R.id.ivKaiGuan).clickDelay {
            // isPlaying starts true because onCreate begins playback at once, so the first tap
            // pauses and shows the resume icon.
            isPlaying = !isPlaying
            if(isPlaying){
                findViewById<TextView>(R.id.tvStatus).text = "正在投屏中"
                findViewById<ImageView>(R.id.ivKaiGuan).setImageResource(R.mipmap.icon_tp_zt)
                LelinkSourceSDK.getInstance().resume();
            }else{
                findViewById<TextView>(R.id.tvStatus).text = "投屏已暂停"
                findViewById<ImageView>(R.id.ivKaiGuan).setImageResource(R.mipmap.icon_tp_kais)
                LelinkSourceSDK.getInstance().pause();
            }
        }
        findViewById<SeekBar>(R.id.mProgressBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The bar holds seconds, as onPositionUpdate sets it from the SDK, so progress is sent
            // to seekTo unchanged and multiplied by 1000 only to format the label, e.g. 90 becomes
            // 90000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                var progress = seekBar!!.progress
                if (seekBar.id == R.id.mProgressBar) {
                    LelinkSourceSDK.getInstance().seekTo(progress)
                    findViewById<TextView>(R.id.mCurrTime).text = PlayerUtils.stringForTime(progress * 1000)
                }
            }
        })
        findViewById<LinearLayout>(R.id.tvTuiChu).clickDelay {
            LelinkSourceSDK.getInstance().stopPlay()
            finish()
        }

        // The "url" extra is required, and the non-null assertion throws if it is absent.
        val url = intent.getStringExtra("url")!!
        // Registered once, paired with removeListener in onDestroy.
        CastManager.getInstance().addPlayerListener(mPushListener)
        PushConfig.getInstance().setNetVideo(url)
        // Passing 102 skips the metadata branch that startPlay keeps for type 101.
        startPlay(url, 102, false);

    }

    /**
     * Filled only in onCreate, before startPlay reads it as the cast target.
     */
    var sheBeiInfoM: LeiSheBeiInfoM? = null
    var isPlaying = true

    /**
     * Fills a LelinkPlayerInfo with the path, type, loop mode and a MediaAssetBean whose duration
     * comes from PushConfig, then starts playback on the device held in sheBeiInfoM.
     */
    private fun startPlay(path: String, type: Int, local: Boolean) {
        val info = LelinkPlayerInfo()
        if (local) {
            info.localPath = path
        } else {
            info.url = path
        }
        info.type = type
        info.url = path
        val mediaAssetBean = MediaAssetBean()
        mediaAssetBean.name = "测试资源"
        if (type == 101) {
            mediaAssetBean.album = "专辑-xxx"
            mediaAssetBean.albumArtURI = "https://img2.baidu.com/it/u=2192265457,2884791613&fm=26&fmt=auto"
            mediaAssetBean.actor = "艺术家-xxx"
            mediaAssetBean.director = "创造者-xxx"
        }
        mediaAssetBean.duration = PushConfig.getInstance().getDuration(path)
        info.loopMode = 1
        info.mediaAsset = mediaAssetBean;
        // Ties the playback to the device chosen earlier, so sheBeiInfoM must be parsed before
        // this method runs.
        info.lelinkServiceInfo = sheBeiInfoM
        // 开始第一次播放
        LelinkSourceSDK.getInstance().startPlayMedia(info);
    }

    override fun onDestroy() {
        super.onDestroy()
        CastManager.getInstance().removeListener(mPushListener)
    }

    private val mPushListener: INewPlayerListener = object : INewPlayerListener {
        override fun onStart(bean: CastBean) {
        }

        override fun onPause(bean: CastBean) {
        }

        override fun onLoading(bean: CastBean) {
        }

        override fun onStop(bean: CastBean) {
        }

        override fun onSeekComplete(bean: CastBean, value: Int) {
        }

        override fun onVolumeChanged(bean: CastBean, value: Float) {}
        // finish is posted with runOnUiThread so it runs on the main thread whichever thread
        // delivers the callback.
        override fun onCompletion(bean: CastBean, cycleCount: Int) {
            runOnUiThread {
                finish()
            }
        }

        override fun onInfo(bean: CastBean, type: Int, extra: Int) {}
        // Turns known error codes into messages; -2 and 0 share one message, and any other code
        // keeps the default text assigned first.
        override fun onError(bean: CastBean, type: Int, error: Int) {
            var text = "未知异常"
            when (error) {
                -2, 0 -> text = "SDK认证失败"
                211026 -> text = "请输入密码"
                210011 -> text = "网络通讯异常"
                210004 -> text = "接收端不在线"
            }
            if (TextUtils.isEmpty(text)) {
                text = "推送 onError $type/$error"
            }
            runOnUiThread { CommonTools.toastShort(text) }
        }

        override fun onPositionUpdate(bean: CastBean, duration: Long, position: Long) {
            LogUtils.d(
                "TAG",
                "mPushListener onPositionUpdate:" + duration + "/" + position
            )
            // Max and progress are set from the Long values cut to Int. With duration 300 and
            // position 45, the bar becomes 300/45 and the labels are formatted from 300000 and
            // 45000 ms. Only the text updates are posted to the UI thread.
            if(findViewById<SeekBar>(R.id.mProgressBar)!=null) {
                findViewById<SeekBar>(R.id.mProgressBar).max = duration.toInt()
                findViewById<SeekBar>(R.id.mProgressBar).progress = position.toInt()
                runOnUiThread {
                    findViewById<TextView>(R.id.mTotalTime).setText(PlayerUtils.stringForTime(duration.toInt() * 1000))
                    findViewById<TextView>(R.id.mCurrTime).setText(PlayerUtils.stringForTime(position.toInt() * 1000))
                }
            }
        }



        // Of the string-extra infos, only type 16 is shown, with its extra appended to a toast.
        override fun onInfo(bean: CastBean, type: Int, extra: String) {
            if (type == 16) {
                CommonTools.toastShort("当前倍率是:$extra")
            }
        }
    }

}
