package com.lanlevan.taijiapp.bean

import java.io.Serializable

class ShiPinDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        /**
         * Serializable because it is passed on to the cast screen as an Intent extra.
         */
        class DataBeanBean : Serializable {

            var id: String? = null
            var name: String? = null
            var intervaltime: String? = null
            var times: String? = null
            var viewtimes: String? = null
            var video: String? = null
        }
    }
}
