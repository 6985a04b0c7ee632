/*
 * Purchased-course reply: code and msg, then data.data with one entry per course holding its id,
 * name, cover image, introduction and type.
 */
package com.lanlevan.taijiapp.bean

//已购课程
class BuyListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: ArrayList<DataBeanBean>? = null

        class DataBeanBean {

            var course_id: String? = null
            var course_name: String? = null
            var course_default_image: String? = null
            var introduction: String? = null
            var type: String? = null
        }
    }
}
