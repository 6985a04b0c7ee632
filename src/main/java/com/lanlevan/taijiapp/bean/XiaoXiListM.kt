/*
 * Response model for a list of messages, each with id, title, content and a creation time held as
 * text.
 */
package com.lanlevan.taijiapp.bean

class XiaoXiListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        /**
         * Defaults to an empty list.
         */
        var data: ArrayList<DataBeanBean> = arrayListOf()

        class DataBeanBean {

            var create_datetime: String? = null
            var id: String? = null
            var msg_title: String? = null
            var msg_content: String? = null
        }
    }
}
