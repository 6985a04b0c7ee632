/*
 * Serializable response model for a list of items, each with name, id, timing, audio, image and
 * status flags.
 */
package com.lanlevan.taijiapp.bean

import java.io.Serializable

class ShiPinListM :Serializable {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean  :Serializable{
         /**
          * Defaults to an empty list, so a fresh instance can be looped over without a null check.
          */
         var data: ArrayList<DataBeanBean> = arrayListOf()

        class DataBeanBean  :Serializable{

            var name: String? = null
            var id: String? = null
            var times: String? = null
            var watchedtimes: String? = null
            var intervaltime: String? = null
            var audio: String? = null
            var default_image: String? = null
            // Three independent Boolean flags, each false unless set.
            var ismustsee: Boolean = false
            var status: Boolean = false
            var isfinish: Boolean = false
        }
    }
}
