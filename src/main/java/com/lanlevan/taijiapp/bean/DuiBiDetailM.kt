/*
 * Response model with a code, a message and a doubly nested data object that holds the fields of a
 * single item. Every level is Serializable, so the whole tree can be put into an Intent or Bundle.
 */
package com.lanlevan.taijiapp.bean

import java.io.Serializable

class DuiBiDetailM : Serializable{

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    /**
     * Each nested class must also be Serializable; otherwise serializing the outer object fails
     * with NotSerializableException.
     */
    class DataBean : Serializable{

        var data: DataBeanBean? = null

        class DataBeanBean : Serializable{

            var name: String? = null
            var teacher_money: String? = null
            var times: String? = null
            var images: String? = null
            var isteacher: Boolean = false
            var status: Boolean = false
            var id: String? = null
            var uploadimg: String? = null
            var courseid: String? = null
            var viewtimes: String? = null
            var intervaltime: String? = null
            var audio: String? = null

        }
    }
}
