package com.lanlevan.taijiapp.bean

/**
 * The envelope every reply shares: "2000" success, "4001" not logged in, "301" WeChat not bound.
 */
class BaseM {

    var code: String? = null
    var msg: String? = null
}
