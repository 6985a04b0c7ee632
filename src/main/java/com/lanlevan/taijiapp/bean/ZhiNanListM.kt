package com.lanlevan.taijiapp.bean

/**
 * Local state of the chapter number strip; never parsed from the server.
 */
class ZhiNanListM {

    class DataBean {

        var isShow: Boolean = false
    }
}
