/*
 * Reply with an introduction or practice guide: an id, a desc text and an optional list of image
 * strings.
 */
package com.lanlevan.taijiapp.bean

//课程介绍 / 练习指引
class ZhiYinDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var id: String? = null
            var desc: String? = null
            var images: ArrayList<String>? = null
        }
    }
}
