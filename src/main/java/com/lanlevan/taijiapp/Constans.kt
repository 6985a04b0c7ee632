package com.lanlevan.taijiapp

import android.content.Context

/**
 * App-wide constants and the login state. The login state and the privacy flag are kept in
 * SharedPreferences, because WelcomeActivity decides on them at every cold start.
 */
object Constans {
    const val WX_APPID = "YOUR_WEIXIN_APPID"
    const val LB_APPID = "YOUR_LEBO_APPID"
    const val LB_SECRET = "YOUR_LEBO_SECRET"
    const val downLoderUrl = "YOUR_APP_DOWNLOAD_URL"

    // 短信验证码类型
    const val smstype_login = "login"
    const val smstype_register = "register"
    const val smstype_restpass = "restpass"
    const val smstype_wxbind = "wxbind"
    const val smstype_rebind = "rebind"

    private fun sp() = MyApp.context!!.getSharedPreferences("constans", Context.MODE_PRIVATE)
    private fun get(key: String, def: String = "") = sp().getString(key, def) ?: def
    private fun put(key: String, value: String?) = sp().edit().putString(key, value ?: "").apply()

    // Never null: the auth headers are sent before login too, with an empty token.
    var access: String?
        get() = get("access")
        set(value) = put("access", value)
    var registerdate: String?
        get() = get("registerdate")
        set(value) = put("registerdate", value)
    var userId: String?
        get() = get("userId")
        set(value) = put("userId", value)
    var userInfo: String?
        get() = get("userInfo")
        set(value) = put("userInfo", value)
    var userVipType: String
        get() = get("userVipType", "1")
        set(value) = put("userVipType", value)

    // "0": the privacy agreement is not accepted yet
    var xieYiShow: String
        get() = get("xieYiShow", "0")
        set(value) = put("xieYiShow", value)

    // 学习时长统计（毫秒时间戳）
    var appStartTime: String = ""
    var appStopTime: String = ""

    fun isLogin(): Boolean = !access.isNullOrEmpty()
}
