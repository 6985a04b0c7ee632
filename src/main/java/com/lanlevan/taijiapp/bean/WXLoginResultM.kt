package com.lanlevan.taijiapp.bean

/**
 * Reply of wxlogin with code "301" (WeChat account not yet bound): the fields sit directly under
 * data, with no inner data level.
 */
class WXLoginResultM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var openid: String? = null
        var wx_access_token: String? = null
    }
}
