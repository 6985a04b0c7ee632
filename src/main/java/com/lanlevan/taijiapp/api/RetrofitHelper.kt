/*
 * Builds one Retrofit instance per process and creates RetrofitService proxies from it. Kotlin
 * runs property initializers and init blocks in declaration order. So the logging interceptor, the
 * OkHttp client (10 s connect, 20 s read, retry, no proxy) and the Gson converter already exist
 * when init calls resetApp, which wires them into Retrofit. Callers go through getInstance, then
 * getServer.
 */
package com.lanlevan.taijiapp.api

import android.content.Context
import com.google.gson.GsonBuilder
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper private constructor(private val mContext: Context) {


    //okhttp对Http请求及结果进行拦截
    // BASIC logs only the request and status lines: headers and bodies carry tokens, passwords and codes.
    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        .setLevel(HttpLoggingInterceptor.Level.BASIC)

    private var client: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)            //设置连接超时
        .readTimeout(20, TimeUnit.SECONDS)               //设置读超时
        .retryOnConnectionFailure(true)                   //是否自动重连
        .addInterceptor(logInterceptor)
        .proxy(Proxy.NO_PROXY)
        .build()

    //设置json解析工具
    private var factory: GsonConverterFactory = GsonConverterFactory.create(
        GsonBuilder()
            .create()
    )

    private var mRetrofit: Retrofit? = null

    /**
     * Must stay below the client and factory declarations; placed earlier, resetApp would read
     * them before they are assigned.
     */
    init {
        init()
    }

    fun getServer() : RetrofitService{
        // Creates a new proxy on every call; the non-null assertion relies on the constructor
        // having already run resetApp.
        return mRetrofit!!.create(RetrofitService::class.java)
    }

    private fun init() {
        this.resetApp()
    }

    private fun resetApp() {
        // The system property taiji.base.url points the app at another server (e.g. a local one).
        val host = System.getProperty("taiji.base.url") ?: BaseUrl.BASE_START_URL

        mRetrofit = Retrofit.Builder()
            .addConverterFactory(factory)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //使用RxJava作为回调适配器
            .client(client)
            .baseUrl(host)
            .build()
    }


    companion object {
        private var instance: RetrofitHelper? = null

        fun getInstance(context: Context): RetrofitHelper {
            if (instance == null) {
                // Keeps only the application context so the singleton does not hold on to an
                // Activity.
                instance = RetrofitHelper(context.applicationContext)
            }
            return instance!!
        }
    }
}
