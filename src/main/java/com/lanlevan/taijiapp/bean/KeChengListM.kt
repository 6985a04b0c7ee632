/*
 * Course-list reply: data.data holds one entry per course with its id, name, introduction, cover,
 * price type and money.
 */
package com.lanlevan.taijiapp.bean

//课程列表
class KeChengListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: ArrayList<DataBeanBean> = arrayListOf()

        class DataBeanBean {

            var id: String? = null
            var name: String? = null
            var introduction: String? = null
            var default_image: String? = null
            var type: String? = null // 1免费 2会员 3单独付费
            var money: String? = null
            // Defaults to false, so a course counts as not bought unless the reply says so.
            var isbuy: Boolean = false
        }
    }
}
