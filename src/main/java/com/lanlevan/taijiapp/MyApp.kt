/*
 * Sets up process-wide state. Multidex is installed as the base context attaches. onCreate stores
 * the application context in the companion and configures the video player globally with an
 * ExoPlayer factory and ProgressManagerImpl. The companion's init block registers default
 * SmartRefreshLayout header and footer builders. initUM and uninitUM pass the stored context,
 * which stays null until onCreate has run, and nothing in this class calls them.
 */
package com.lanlevan.taijiapp

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.lanlevan.taijiapp.util.ProgressManagerImpl
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class MyApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so later startup code can load classes from secondary dex
        // files.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // app 的 Context
        context = applicationContext
        // 播放器配置，注意：此为全局配置
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .setProgressManager(ProgressManagerImpl())
                .build()
        )
    }


    companion object {
        /**
         * Only MyApp can write this. It holds the application context rather than an activity, so
         * keeping it in a static field does not hold on to a screen.
         */
        var context: Context? = null
            private set

        /**
         * Runs when MyApp's class is initialized, which puts the builders in place before any
         * activity inflates a SmartRefreshLayout.
         */
        init {
            // 设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreater { context, layout ->
                layout.setPrimaryColorsId(R.color.color_touming, android.R.color.background_dark) //全局设置主题颜色
                ClassicsHeader(context)
            }
            // 设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreater { context, layout ->
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }

        /**
         * Returns the same value as context, so it is null before onCreate.
         */
        fun getApplication(): Context? {
            return context
        }

        //友盟分享初始化
        fun initUM() {
            // The context passed here is still null if this is called before onCreate.
            UMConfigure.init(
                context, "YOUR_UMENG_APPKEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, ""
            );

            PlatformConfig.setWeixin(Constans.WX_APPID, "YOUR_WEIXIN_APP_SECRET");

            PlatformConfig.setWXFileProvider("com.lanlevan.taijiapp.fileprovider");
        }

        fun uninitUM() {
            // Uses the same stored context as initUM.
            UMShareAPI.get(context).release();
        }
    }
}
