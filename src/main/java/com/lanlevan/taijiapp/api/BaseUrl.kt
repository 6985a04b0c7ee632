/*
 * Collects the relative request paths of the app's HTTP API and the default server root. Each path
 * is a compile-time constant so the annotations in RetrofitService can take it. Each is built by
 * prefixing the private segment constant, which must stay const so the concatenation remains a
 * constant expression. The paths have no leading slash, so Retrofit appends them to whatever base
 * URL RetrofitHelper picks instead of replacing that base's path.
 */
package com.lanlevan.taijiapp.api

object BaseUrl {
    private const val BASE_MIDDLE_URL_member = ""
    /**
     * Fallback base URL used by RetrofitHelper.resetApp. Retrofit only accepts a base URL ending
     * in a slash, and the relative paths below are resolved against it, so api/app/login/ becomes
     * this root followed by api/app/login/.
     */
    const val BASE_START_URL = "https://203.0.113.10/"

    /**
     * 登录使用得
     */
    const val sendMessage = BASE_MIDDLE_URL_member + "api/app/sendsms/"
    /**
     * Same route family as sendMessage, but the matching service method also sends the caller's
     * header map.
     */
    const val sendMessageAuth = BASE_MIDDLE_URL_member + "api/app/sendsms_auth/"
    const val wxlogin = BASE_MIDDLE_URL_member + "api/app/wxlogin/"
    const val wxbindlogin = BASE_MIDDLE_URL_member + "api/app/wxbindlogin/"
    const val mobilebindwx = BASE_MIDDLE_URL_member + "api/app/mobilebindwx/"
    const val loginByPass = BASE_MIDDLE_URL_member + "api/app/login/"
    const val loginByPhone = BASE_MIDDLE_URL_member + "api/app/moilelogin/"
    const val register = BASE_MIDDLE_URL_member + "api/app/register/"
    const val restpassword = BASE_MIDDLE_URL_member + "api/app/restpassword/"

    /**
     * 系统使用得
     */
    const val versionControl = BASE_MIDDLE_URL_member + "app/checkVersion"
    /**
     * Unlike the other paths, this one embeds its query string, so getpaydesc needs no parameters.
     * getothersettings reaches the same route with the key passed as a query parameter instead.
     */
    const val paydesc = BASE_MIDDLE_URL_member + "api/app/getothersettings/?key=paycoursedesc"

    const val getothersettings = BASE_MIDDLE_URL_member + "api/app/getothersettings/"

    const val getplatformimages = BASE_MIDDLE_URL_member + "api/app/getplatformimages/"

    /**
     * 个人中心界面请求的
     */
    const val getpersonainfo = BASE_MIDDLE_URL_member + "api/app/getpersonainfo/"
    const val setnickname = BASE_MIDDLE_URL_member + "api/app/setnickname/"
    const val changeavatar = BASE_MIDDLE_URL_member + "api/app/changeavatar/"
    const val usecoursecode = BASE_MIDDLE_URL_member + "api/app/usecoursecode/"
    const val wenjuan = BASE_MIDDLE_URL_member + "api/app/wenjuan/"
    const val getmyowndetail = BASE_MIDDLE_URL_member + "api/app/getmyowndetail/"
    const val experiencedetail = BASE_MIDDLE_URL_member + "api/app/experiencedetail/"
    const val destoryuser = BASE_MIDDLE_URL_member + "api/app/destoryuser/"
    const val getpaidcoursesrecord = BASE_MIDDLE_URL_member + "api/app/getpaidcoursesrecord/"
    /**
     * Shared by getvipcarddetail and getvipcardlistdetail, which differ only in sending id or page
     * next to type.
     */
    const val getvipcardlistdetail = BASE_MIDDLE_URL_member + "api/app/getvipcardlistdetail/"
    const val getvippaydetail = BASE_MIDDLE_URL_member + "api/app/getvippaydetail/"
    const val payment = BASE_MIDDLE_URL_member + "api/app/payment/"
    const val rebindmobile = BASE_MIDDLE_URL_member + "api/app/rebindmobile/"
    const val bindvipcard = BASE_MIDDLE_URL_member + "api/app/bindvipcard/"
    /**
     * Used by both a JSON-body service method and a multipart service method.
     */
    const val reportstudy = BASE_MIDDLE_URL_member + "api/app/reportstudy/"
    const val reportstudytime = BASE_MIDDLE_URL_member + "api/app/reportstudytime/"
    const val getlaststudyrecord = BASE_MIDDLE_URL_member + "api/app/getlaststudyrecord/"
    const val getstudyrecord = BASE_MIDDLE_URL_member + "api/app/getstudyrecord/"
    const val getproblems = BASE_MIDDLE_URL_member + "api/app/getproblems/"

    /**
     * 培训使用得
     */
    const val courselist = BASE_MIDDLE_URL_member + "api/app/courselist/"
    const val coursedesc = BASE_MIDDLE_URL_member + "api/app/coursedesc/"
    const val coursedetail = BASE_MIDDLE_URL_member + "api/app/coursedetail/"
    const val chaptersmodulelist = BASE_MIDDLE_URL_member + "api/app/chaptersmodulelist/"
    const val practicealonelist = BASE_MIDDLE_URL_member + "api/app/practicealonelist/"
    const val practiceguidedetail = BASE_MIDDLE_URL_member + "api/app/practiceguidedetail/"
    const val fixedpracticelist = BASE_MIDDLE_URL_member + "api/app/fixedpracticelist/"
    const val fixedpracticedetail = BASE_MIDDLE_URL_member + "api/app/fixedpracticedetail/"
    const val videocopylist = BASE_MIDDLE_URL_member + "api/app/videocopylist/"
    const val videocopyDetail = BASE_MIDDLE_URL_member + "api/app/videocopydetail/"
    const val usermessages = BASE_MIDDLE_URL_member + "api/app/usermessages/"
    const val rightwronglist = BASE_MIDDLE_URL_member + "api/app/rightwronglist/"

}
