/*
 * Study-record reply: data.data holds one entry per course with id, name and cover image, and info
 * lists entries that each carry a num.
 */
package com.lanlevan.taijiapp.bean

//学习记录
class XueXiJiLuListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: ArrayList<DataBeanBean> = arrayListOf()

        class DataBeanBean {

            var id: String? = null
            var name: String? = null
            var default_image: String? = null
            var info: ArrayList<InfoBean> = arrayListOf()

            class InfoBean {

                var num: String? = null
            }
        }
    }
}
