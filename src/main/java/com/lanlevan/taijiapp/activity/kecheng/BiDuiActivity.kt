/*
 * Runs a motion comparison screen: it shows a reference picture, plays the course media in a video
 * player and, once playback completes, counts down ten seconds and takes a front-camera photo of
 * the user. Control passes from the player's completion state to a CountDownTimer, whose ticks
 * travel as DaoJiShiEvent through EventBus to onJiShiEvent, which either shows the number or calls
 * takePhoto at zero. The photo is kept in bitmap and previewed; the user can start over or commit,
 * which saves it to the album, compresses it with Luban and uploads it through reportstudy. A
 * successful upload opens a share dialog built from the same bitmap, and a successful share closes
 * the screen. The camera field is shared by startPreview, stopPreview, takePhoto and onDestroy,
 * and startPreview releases any held camera before opening another.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.CountDownTimer
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MyApp
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.LaoShiFuDaoActivity
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.DuiBiDetailM
import com.lanlevan.taijiapp.dialog.FenXiangDialog
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.event.DaoJiShiEvent
import com.lanlevan.taijiapp.event.PayResultEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.MyToastUtils
import com.lanlevan.taijiapp.view.CompleteView2
import com.lanlevan.taijiapp.view.clickDelay
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_bi_dui.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class BiDuiActivity : BaseActivity() {
    /**
     * Controller for the player; onCreate adds the error, prepare and completion overlays to it
     * before attaching it.
     */
    var mController: StandardVideoController? = null
    var completeView: CompleteView2? = null
    /**
     * The open front camera, or null when none is open or opening failed.
     */
    private var camera: Camera? = null
    /**
     * Course item passed in through openMain; it supplies the picture, media URL, teacher price,
     * ids and name used across the screen.
     */
    var bean: DuiBiDetailM.DataBean.DataBeanBean? = null
    /**
     * Latest captured photo after rotation; tvCommit saves and uploads it, and the share dialog
     * reuses it.
     */
    var bitmap: Bitmap? = null
    /**
     * Countdown started after playback completes; it is cancelled before a new one is built and
     * again in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null
    private var startDaoJiShi = false;
    /**
     * Loop flag for the thread started on playback completion; onDestroy sets it false so a thread
     * still in its loop does not schedule another countdown.
     */
    private var isPlay: Boolean = true;

    companion object {
        val EXTRA_BEAN = "position"
        /**
         * Starts the screen for one course item. onCreate reads the bean back with
         * getSerializableExtra under EXTRA_BEAN, so it travels as a Serializable extra.
         */
        fun openMain(context: Context, bean: DuiBiDetailM.DataBean.DataBeanBean) {
            val intent = Intent(context, BiDuiActivity::class.java);
            intent.putExtra(EXTRA_BEAN, bean);
            context.startActivity(intent);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bi_dui)
        // FLAG_SECURE keeps the window, including the camera preview and the photo, out of
        // screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "动作比对"

        // If the extra is missing, bean stays null; the start and teacher clicks would then throw
        // on bean!!.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as DuiBiDetailM.DataBean.DataBeanBean?
        CommonTools.showGlideImage(
            this@BiDuiActivity,
            bean?.images ?: "",
            ivPic,
            R.mipmap.icon_pic
        );

        mController = StandardVideoController(this@BiDuiActivity)
        completeView = CompleteView2(this@BiDuiActivity);
        val errorView = ErrorView(this@BiDuiActivity);
        mController!!.addControlComponent(errorView)
        //准备播放界面
        val prepareView = PrepareView(this@BiDuiActivity);
        mController!!.addControlComponent(prepareView)
        // equals on a nullable string: a null bean or null teacher_money compares false, so the
        // teacher button stays visible. Only the exact text "0.0" hides it; "0" or "0.00" would
        // still show it.
        if (bean?.teacher_money.equals("0.0")) {
            tvLaoShi.visibility = View.GONE;
        } else {
            tvLaoShi.visibility = View.VISIBLE;
        }

        mController!!.addControlComponent(completeView)

        player.setVideoController(mController)

        player.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                LogUtils.dTag("playState", playState);
                // The countdown is scheduled from a worker thread, but the timer is built inside
                // runOnUiThread because a CountDownTimer needs a Looper on the thread that creates
                // it.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {  //播放完成
                    isPlay = true;
                    var thread: Thread = Thread {
                        // The first pass clears isPlay, so the loop normally runs once; it runs
                        // again only if isPlay is set true during the one-second sleep.
                        while (isPlay) {
                            isPlay = false;
                            // Cancels any countdown still running so that only one timer posts
                            // events at a time.
                            if (countDownTimer != null) {
                                countDownTimer!!.cancel();
                                countDownTimer = null;
                            }
                            runOnUiThread {
                                //更新UI
                                countDownTimer = object : CountDownTimer(10 * 1000, 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        // Whole seconds left, rounded down: 9400 ms gives 9. The
                                        // range check drops a last tick with under 1000 ms left,
                                        // which would give 0 and trigger a second photo besides
                                        // the one from onFinish.
                                        var time = ((millisUntilFinished / 1000).toInt());
                                        if (time in 1..10) {
                                            // Handled by onJiShiEvent below, which shows the
                                            // number; onFinish posts 0, which takes the photo.
                                            EventBus.getDefault().post(DaoJiShiEvent(time))
                                        }
                                    }

                                    override fun onFinish() {
                                        EventBus.getDefault().post(DaoJiShiEvent(0))
                                    }
                                }.start()
                            }
                            Thread.sleep(1000)
                        }
                    }
                    thread.start()

                }
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })
        // The push-buffer type is what camera previews on very old Android versions require; later
        // versions set it by themselves and ignore this call.
        surfaceView.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //为监听添加回调事件
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                //开启预览
                startPreview()
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {

            }

            // Releases the camera when the surface goes away, so it is not held while the screen
            // is hidden.
            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                stopPreview()
            }
        })

        // Starts a round: it reopens the preview, because the camera stops previewing after
        // takePicture, then loads the media URL and plays it. replay is used when the player
        // already reached the completed state in an earlier round.
        llStart.clickDelay {
            startPreview();
            llStart.visibility = View.GONE;
            llXiangJi.visibility = View.VISIBLE;
            tvDaoJiNumber.visibility = View.GONE
            player.setUrl(bean!!.audio);
            if (player.currentPlayState == VideoView.STATE_PLAYBACK_COMPLETED) { //已经播放完成了
                player.replay(true);
            } else {
                player.start();
            }
        }
        // Returns to the start state. The camera and the last bitmap are left as they are, and the
        // next start click reopens the preview.
        tvChongXin.clickDelay {
            llStart.visibility = View.VISIBLE;
            llCaoZuo.visibility = View.GONE;
            llXiangJi.visibility = View.GONE;
        }

        tvCommit.clickDelay {
            if (bitmap != null) {
                // The photo is written to the album as JPEG first; a null file means saving
                // failed, and then nothing is compressed or uploaded.
                var file: File? = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                if (file != null) {
                    lubanMethod(file);
                }

            }
        };
        tvLaoShi.clickDelay {
            // isteacher becomes true through onPayResultMessage; then a dialog tells the user to
            // contact the teacher. Otherwise the tutoring screen opens with the price (default
            // "0.00") and the course id (default empty).
            if (bean!!.isteacher) {
                MyBaseDialog(this).setMeddleVisibility(true)
                    .setLeftAndRightVisibility(false)
                    .setMessageText("请联系老师进行咨询").show();
            } else {
                LaoShiFuDaoActivity.openMain(
                    this,
                    bean!!.teacher_money ?: "0.00", bean!!.courseid ?: ""
                )
            }
        }
    }

    /**
     * Luban compresses the saved image before upload. On a compression error nothing is uploaded
     * and the user is told.
     */
    private fun lubanMethod(file: File) {
        Luban.with(this)
            .load(file)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    // 压缩开始前调用，可以在方法内启动 loading UI
                }

                override fun onSuccess(file: File) {
                    // 压缩成功后调用，返回压缩后的图片文件
                    reportstudy(file);
                }

                override fun onError(e: Throwable) {
                    // 当压缩过程出现问题时调用
                    MyToastUtils.showCenter("图片压缩失败，请重试")
                }
            })
            .launch()
    }


    /**
     * Called by onJiShiEvent when the countdown reaches 0. After takePicture the camera's preview
     * is stopped, so a new round must call startPreview again.
     */
    fun takePhoto() {
        // No camera (it could not be opened): no photo.
        camera?.takePicture(null, null) { data, camera ->
            bitmap = ImageUtils.bytes2Bitmap(data);
            // The raw JPEG frame is turned 270 degrees around its center; this rotated copy is
            // what is shown, saved and shared.
            bitmap = ImageUtils.rotate(
                bitmap,
                270,
                (bitmap!!.getWidth() / 2).toFloat(),
                (bitmap!!.getHeight() / 2).toFloat()
            );
            // Switches to the review state: the operation buttons show and the start and camera
            // layers hide.
            llCaoZuo.visibility = View.VISIBLE;
            llStart.visibility = View.GONE;
            llXiangJi.visibility = View.GONE;
            ivUserPic.setImageBitmap(bitmap)
        }
    }


    /**
     * Opens the front camera and binds it to surfaceView. A camera that cannot be opened (busy, or
     * no permission) raises a RuntimeException: the user is told and camera stays null.
     */
    private fun startPreview() {
        // Camera.open fails on a camera this activity already holds, so any previous one is
        // released first. Both surfaceCreated and the start click call this method.
        if (camera != null) stopPreview()
        try {
            //Camera.CameraInfo.CAMERA_FACING_BACK 后摄像头
            //Camera.CameraInfo.CAMERA_FACING_FRONT 前摄像头
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
            camera!!.setPreviewDisplay(surfaceView.holder)
            //调用Camera对象的setDisplayOrientation()方法，来设置预览图像的顺时针旋转角度。
            //0-图像不旋转，90-图像顺时针旋转90度，180-图像旋转180度，270-图像旋转270度，默认值为0
            camera!!.setDisplayOrientation(90);
            //开启预览
            camera!!.startPreview()
        } catch (e: IOException) {
            // An IOException from setPreviewDisplay is only logged; camera then stays assigned but
            // shows no preview, and no toast appears.
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            MyToastUtils.showCenter("相机打开失败")
        }
    }

    /**
     * Releases the camera, if one is open, and leaves camera null.
     */
    private fun stopPreview() {
        //还要停止预览并释放摄像头
        camera?.stopPreview();
        camera?.release();
        camera = null;
    }

    /**
     * Uploads the compressed photo as a multipart part named "content" to reportstudyForDuiBi,
     * with type 4 and the bean id (empty when missing). The progress dialog closes on completion
     * or on error; an error shows no message to the user.
     */
    private fun reportstudy(file: File) {
        var fileBody =
            RequestBody.create(MediaType.parse("image/jpg"), file);
        var body =
            MultipartBody.Part.createFormData("content", file.name, fileBody);

        showProgressDialog();
        mCompositeSubscription!!.add(
            retrofitService!!.reportstudyForDuiBi(
                CommonTools.getHeardsMap(), 4, bean?.id ?: "", body
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog();
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace();
                        cancelProgressDialog();
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body is read as a string once and handed to
                        // CommonTools.parsingReturnData; only its success callback acts here, by
                        // showing a toast and the share dialog.
                        val retrunStr = data.string();
                        CommonTools.parsingReturnData(retrunStr,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    MyToastUtils.showCenter("保存成功");
                                    // The share dialog gets the uncompressed bitmap rather than
                                    // the uploaded file, plus the item name; bean?.name.toString()
                                    // turns a missing name into the text "null".
                                    FenXiangDialog(
                                        this@BiDuiActivity,
                                        bitmap!!,
                                        bean?.name.toString()
                                    )
                                        .setOnDialogClickListener(object :
                                            FenXiangDialog.OnDialogClickListener {
                                            override fun onClick(
                                                shareType: SHARE_MEDIA,
                                                bitmap: Bitmap
                                            ) {
                                                MyApp.initUM();
                                                //本地图片
                                                val image =
                                                    UMImage(this@BiDuiActivity, bitmap);
                                                image.compressStyle =
                                                    UMImage.CompressStyle.SCALE;//大小压缩
                                                ShareAction(this@BiDuiActivity)
                                                    .withText("${bean?.name}")
                                                    .withMedia(image)
                                                    .setPlatform(shareType)
                                                    .setCallback(object : UMShareListener {
                                                        override fun onStart(shareMedia: SHARE_MEDIA?) {

                                                        }

                                                        // Only a successful share closes the screen. Error
                                                        // and cancel also release the share API and show a
                                                        // toast, but the user stays here.
                                                        override fun onResult(shareMedia: SHARE_MEDIA?) {
                                                            UMShareAPI.get(MyApp.context)
                                                                .release()
                                                            Toast.makeText(
                                                                this@BiDuiActivity,
                                                                "分享成功",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            finish()
                                                        }

                                                        override fun onError(
                                                            shareMedia: SHARE_MEDIA?,
                                                            throwable: Throwable?
                                                        ) {
                                                            UMShareAPI.get(MyApp.context)
                                                                .release()
                                                            Toast.makeText(
                                                                this@BiDuiActivity,
                                                                "分享失败" + throwable?.message,
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }

                                                        override fun onCancel(shareMedia: SHARE_MEDIA?) {
                                                            UMShareAPI.get(MyApp.context)
                                                                .release()
                                                            Toast.makeText(
                                                                this@BiDuiActivity,
                                                                "取消分享",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    })
                                                    .share()
                                            }

                                        })
                                        .show();
                                }
                            })
                    }

                })
        );
    }

    /**
     * Receives the countdown events on the main thread: 0 takes the photo, and 1 to 10 shows that
     * number over the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJiShiEvent(message: DaoJiShiEvent) {
        var time = message.time;
        if (time == 0) {
            takePhoto();
        } else {
            tvDaoJiNumber.visibility = View.VISIBLE
            tvDaoJiNumber.text = time.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultMessage(message: PayResultEvent) {
        // A payment of type "3" sets the current item's teacher flag, so the next tvLaoShi click
        // shows the contact dialog instead of the payment screen.
        if (message.payType == "3") {
            bean?.isteacher = true;
        }
    }

    /**
     * Pauses playback and records the current time in milliseconds, as a string, in
     * Constans.appStopTime; onDestroy records it again.
     */
    override fun onPause() {
        super.onPause()
        player.pause()
        Constans.appStopTime = TimeUtils.getNowMills().toString()

    }


    override fun onResume() {
        super.onResume()
        player.resume()
    }

    /**
     * Releases the player and the camera, drops the photo, ends the completion thread's loop and
     * cancels any running countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
        if (camera != null) {
            camera!!.stopPreview();
            camera!!.release();
        }
        camera = null;
        bitmap = null
        isPlay = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel();
            countDownTimer = null;
        }
    }
}
