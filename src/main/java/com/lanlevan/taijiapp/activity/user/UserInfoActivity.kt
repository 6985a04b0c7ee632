/*
 * Shows and edits the user's profile: name, phone, avatar and WeChat binding. onCreate wires the
 * click handlers and then loads the profile with getpersonainfo, whose result fills the views and
 * decides whether the WeChat row reads as bound. An avatar change passes through a permission
 * check, the picture picker with cropping, Luban compression and a multipart upload in
 * changeavatar. WeChat binding starts with an auth request from the click handler and ends when a
 * WeiXinBindEvent arrives, whose code mobilebindwx posts to the server. Each network call runs on
 * the io scheduler, is observed on the main thread and is added to mCompositeSubscription.
 */
package com.lanlevan.taijiapp.activity.user

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MyApp
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.event.WeiXinBindEvent
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.GlideEngine
import com.lanlevan.taijiapp.util.startActivityForResult
import com.lanlevan.taijiapp.view.DialogPermissionShow
import com.lanlevan.taijiapp.view.clickDelay

import java.io.File

import kotlinx.android.synthetic.main.activity_user_info.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class UserInfoActivity : BaseActivity() {
    var bean : UserDetailM.DataBean.DataBeanBean? = null
    /**
     * WeChat API handle created with signature checking on. It is registered right before each
     * auth request and unregistered once the bind event arrives.
     */
    var api: IWXAPI = WXAPIFactory.createWXAPI(MyApp.context, Constans.WX_APPID,true)!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "个人资料"
        tvUserName.clickDelay {
            // The callback's Intent may be null, so the label is only overwritten when one came
            // back. A missing extra sets it to an empty string.
            startActivityForResult<ChangeNameActivity>{
                if (it != null){
                    tvUserName.text = it.getStringExtra("name") ?: ""
                }
            }
        }
        tvUSerPhone.clickDelay {
            startActivityForResult<ChangeUserPhoneActivity>{
                if (it != null){
                    tvUSerPhone.text = it.getStringExtra("phone") ?: ""
                }
            }
        }
        ivUserPic.clickDelay {
            // Only write storage is checked here. If it is missing, the explanation dialog is
            // shown first and the full request waits until its button is pressed; otherwise
            // initPermission checks camera and both storage permissions itself.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val dialogPermissionShow= DialogPermissionShow(this)
                dialogPermissionShow.setContent("本次需要使用相机或存储权限,以便您修改头像")
                dialogPermissionShow.show()
                dialogPermissionShow.setOnClickBuyListener { initPermission() }
            }else{
                initPermission()
            }
        }
        tvWeiXinStatus.clickDelay {
            // The label is set from the profile response, so a bind request is only sent while it
            // reads as unbound, and tapping a bound row does nothing.
            if (tvWeiXinStatus.text.toString() == "未绑定"){
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // The state value travels with the request and comes back in the WeChat response.
                req.state = "bind"
                api.registerApp(Constans.WX_APPID)
                api.sendReq(req)

            }
        }
        getpersonainfo()
    }
    /**
     * Runs on the main thread, so mobilebindwx can show its dialog and later update the label
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeiXinBindMessage(event : WeiXinBindEvent){
        api.unregisterApp()
        mobilebindwx(event.code)
    }
    /**
     * 获取权限
     */
    private fun initPermission() {
        // Before Android M, permissions are granted at install time, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE)
            val CAMERA = ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA)
            if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || CAMERA != PackageManager.PERMISSION_GRANTED) {
                // requestEachCombined emits one combined result, which is granted only when all
                // three permissions are, so a single denial keeps the picker closed.
                RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { permission ->
                    if (permission.granted) {
                        selectPic()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                    }
                }
            } else {
                selectPic()
            }
        } else {
            selectPic()
        }
    }

    /**
     * Opens the gallery for a single image, with a camera option and a 1:1 crop that can be freely
     * resized. The picker's own compression is off because Luban compresses the result afterwards.
     */
    private fun selectPic(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .isPreviewImage(true)
            .isCamera(true)
            .imageFormat(PictureMimeType.ofPNG())
            .isZoomAnim(true)
            .isEnableCrop(true)
            .isCompress(false)
            .withAspectRatio(1, 1)
            .hideBottomControls(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .minimumCompressSize(100)
            .synOrAsy(true)
            .rotateEnabled(false)
            .scaleEnabled(true)
            .isDragFrame(false)
            .imageEngine(GlideEngine())
            .isWeChatStyle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // With single selection the list holds at most one item. A cropped image is
                    // read from its crop output path, otherwise from its original path.
                    result?.forEach {
                        lubanMethod(FileUtils.getFileByPath(if (it.isCut){it.cutPath}else it.realPath))
                    }
                }

                override fun onCancel() {

                }

            })
    }

    /**
     * Compresses the chosen file. onStart shows the progress dialog. On success the compressed
     * file goes to changeavatar, which closes the dialog when its request ends, while a
     * compression error closes the dialog here.
     */
    private fun lubanMethod(file: File){
        Luban.with(this).load(file).setCompressListener(object : OnCompressListener {
            override fun onStart() {
                showProgressDialog()
            }

            override fun onSuccess(file: File) {
                changeavatar(file)
            }

            override fun onError(e: Throwable) {
                cancelProgressDialog()
            }

        }).launch()
    }
    //微信绑定
    private fun mobilebindwx(code : String){
        showProgressDialog()
        // The server expects the authorization code under the key "code".
        val map = HashMap<String, Any>()
        map["code"] = code
        mCompositeSubscription!!.add(
            retrofitService!!.mobilebindwx(CommonTools.getHeardsMap(),map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The label changes to bound only when the response parses as success. Any
                        // other outcome leaves it unbound, so the user can tap again.
                        CommonTools.parsingReturnData(data.string(), object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                CommonTools.toastShort("绑定成功！")
                                tvWeiXinStatus.text = "已绑定"
                            }
                        })
                    }
                })
        )
    }

    //修改头像接口
    private fun changeavatar(file: File){
        showProgressDialog()
        // The compressed file is sent as a multipart part named "file", keeping its own file name.
        val requestFile = RequestBody.create(
            MediaType.parse("image/jpg"),
            file
        )
        val fileBody = MultipartBody.Part.createFormData("file", file.name, requestFile)
        mCompositeSubscription!!.add(
            retrofitService!!.changeavatar(CommonTools.getHeardsMap(), fileBody).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBody> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    cancelProgressDialog()
                }

                override fun onCompleted() {
                    cancelProgressDialog()
                }

                override fun onNext(data: ResponseBody) {
                    CommonTools.parsingReturnData(data.string(), object : CommonTools.OnParsingReturnListener {
                        override fun onParsingSuccess() {
                            CommonTools.toastShort("修改成功！")
                            // On success the local compressed file is shown straight away rather
                            // than reloading the avatar from the server.
                            ivUserPic.setImageBitmap(ImageUtils.getBitmap(file))
                        }
                    })
                }
            })
        )
    }
    /**
     * Loads the profile without a progress dialog. A failed request is only logged, leaving the
     * layout's default texts in place.
     */
    private fun getpersonainfo(){
        mCompositeSubscription!!.add(retrofitService!!.getpersonainfo(CommonTools.getHeardsMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<ResponseBody>{
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onCompleted() {

            }

            override fun onNext(data: ResponseBody) {
                // A response body can be read only once, so it is kept as a string for both the
                // success check and the Gson parse.
                val strData = data.string()
                CommonTools.parsingReturnData(strData, object : CommonTools.OnParsingReturnListener {
                    override fun onParsingSuccess() {
                        val gson = Gson()
                        val userData = gson.fromJson(strData, UserDetailM::class.java)
                        // Either nesting level may be null, in which case no view is updated.
                        val bean = userData.data?.data
                        bean?.let {
                            CommonTools.showGlideRoundedImage(this@UserInfoActivity,it.avatar ?: "",ivUserPic,R.mipmap.icon_photo)
                            tvUserName.text = it.nickname ?: ""
                            tvUSerPhone.text = it.mobile ?: ""
                            // Example: a null or empty wxnick gives the unbound label, which the
                            // WeChat click handler later relies on; any non-empty nickname gives
                            // bound.
                            tvWeiXinStatus.text  = if ((it.wxnick ?: "").isEmpty()) "未绑定" else "已绑定"
                            // A missing gender counts as "1" and shows male. Any other value, such
                            // as "2", shows female.
                            tvUserSex.text = if((it.gender ?: "1") == "1") "男" else "女"
                            tvUserAge.text = it.age ?: ""
                        }
                    }
                })

            }

        }))
    }
}
