/*
 * Base activity that builds shared per-screen state in onCreate and takes it down again in
 * onDestroy. onCreate sets the base layout and records the activity in ActivityContainer once. It
 * then makes the status bar transparent, gets the Retrofit service, creates a
 * CompositeSubscription and registers with EventBus; onDestroy reverses each of these steps and
 * hides the soft keyboard. isFront follows onResume and onPause, and it decides whether this
 * activity answers a NoLoginEvent by opening LoginActivity. retrofitService and
 * mCompositeSubscription stay null until super.onCreate has run, so subclasses must call it before
 * using them.
 */
package com.lanlevan.taijiapp.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.api.RetrofitHelper
import com.lanlevan.taijiapp.api.RetrofitService
import com.lanlevan.taijiapp.dialog.WaitDialog
import com.lanlevan.taijiapp.event.NoLoginEvent
import com.lanlevan.taijiapp.util.ActivityContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.subscriptions.CompositeSubscription

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Subclasses add request subscriptions here so that onDestroy can end them together with the
     * activity.
     */
    var mCompositeSubscription : CompositeSubscription ?= null
    var retrofitService : RetrofitService ?= null
    private var waitDialog : WaitDialog ?= null
    /**
     * Page counter for paged lists; it starts at 1, and this class never changes it.
     */
    var pageNo : Int = 1

    protected var isFront : Boolean = false // 当前Activity是否在最前端标志

    //点击事件的时间戳
    private var lastClickTime: Long = 0

    //点击事件的过滤函数
    protected fun fastClick() : Boolean{
        // Time is measured from the last accepted click. Example: clicks at 1000 ms and 1400 ms
        // give false, then true (400 ≤ 500), and lastClickTime stays at 1000; a click at 1600 ms
        // gives false (600 > 500).
        return if (System.currentTimeMillis() - lastClickTime <= 500){
            true
        }else{
            lastClickTime = System.currentTimeMillis()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass that calls setContentView after super.onCreate replaces this layout.
        setContentView(R.layout.activity_base)

        ActivityContainer.instance.run {
            // The check stops the same instance from being recorded twice.
            if (!haveThisActivity(this@BaseActivity)){
                addActivity(this@BaseActivity)
            }
        }

        //设置状态栏颜色
        setStatusBar(resources.getColor(R.color.color_touming),true,true)

        retrofitService = RetrofitHelper.getInstance(this).getServer()
        mCompositeSubscription = CompositeSubscription()

        // EventBus throws if the same subscriber is registered twice. onUnLoginMessage is the
        // subscriber method that makes registration valid.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The color applies only on Lollipop and later. isXuanFu chooses between laying content out
     * under the bar and reserving space for it. isBlackColor asks for dark icons, but only from
     * Marshmallow on. On KitKat both the color and isBlackColor are ignored and the bar becomes
     * translucent; below KitKat nothing changes.
     */
    protected fun setStatusBar(color:Int,isXuanFu:Boolean,isBlackColor:Boolean){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            window.statusBarColor = color

            // The assignment replaces every earlier systemUiVisibility flag instead of adding to
            // them.
            decorView.systemUiVisibility = if (isXuanFu) {//内容延伸到状态栏下方
                if (isBlackColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否是6.0，版本改变文字颜色
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            } else {//状态栏占位
                if (isBlackColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localLayoutParams = window.attributes
            // OR-ing keeps the window flags that are already set.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
        }
    }

    fun showProgressDialog() {

    }

    fun cancelProgressDialog() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup mirrors onCreate, so the container, EventBus and subscriptions hold no reference
        // to this activity after it is destroyed.
        ActivityContainer.instance.run {
            if (haveThisActivity(this@BaseActivity)) {
                removeActivity(this@BaseActivity)
            }
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }

        // The value is null only if onCreate never reached the point where the composite is
        // created.
        mCompositeSubscription?.let {
            if (it.hasSubscriptions()){
                // In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription
                // added to it later is unsubscribed at once.
                it.unsubscribe()
            }
        }

        //关闭键盘
        if (KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this)
        }
    }

    /**
     * When isFinsh is true, the new screen replaces this one, so Back does not return here.
     */
    protected fun goToActivity(intent: Intent,isFinsh:Boolean){
        startActivity(intent)
        if (isFinsh){
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        isFront = true
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }

    /**
     * This runs on every resources lookup, so the configuration is reset and width adaptation is
     * applied again each time.
     */
    override fun getResources(): Resources {
        val res: Resources = super.getResources()
        //强制字体不跟随系统改变
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        // Scales display metrics so that the screen width counts as 360 design units.
        return AdaptScreenUtils.adaptWidth(res, 360)
    }

    /**
     * MAIN delivery runs the navigation on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnLoginMessage(message: NoLoginEvent){
        // Only the foreground activity reacts. Activities in the background ignore the event, so
        // only one login screen opens and the current screen is finished.
        if (isFront) {
            goToActivity(Intent(this, LoginActivity::class.java), true)
        }
    }

}
