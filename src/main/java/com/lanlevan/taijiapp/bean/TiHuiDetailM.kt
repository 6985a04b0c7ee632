/*
 * Response model for a detail that has an info block with star and desc, plus teacher, finish,
 * money and course fields.
 */
package com.lanlevan.taijiapp.bean

class TiHuiDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            /**
             * info is nullable, so callers must check it before reading star or desc.
             */
            var info: InfoBean? = null
            var isteacher: Boolean = false
            var isfinish: Boolean = false
            var teacher_money: String? = null
            var courseid: String? = null

            class InfoBean {

                var star: String? = null
                var desc: String? = null
            }
        }
    }
}
