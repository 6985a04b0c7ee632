/*
 * Reply with the most recently studied course as a single object: its id, name, cover image and
 * chapters_num.
 */
package com.lanlevan.taijiapp.bean

//最近学习
class MyStadyM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var id: String? = null
            var name: String? = null
            var default_image: String? = null
            var chapters_num: String? = null
        }
    }
}
