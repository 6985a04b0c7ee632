/*
 * Study-module reply for one chapter: info lists each module's kind, with isallow and isfinish
 * both false unless the reply sets them.
 */
package com.lanlevan.taijiapp.bean

//小节的学习模块
class KeChengModelM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var info: ArrayList<InfoBean>? = null

            class InfoBean {

                var module: String? = null // 1指引 2看 3判断 4比对 5听 6体会
                var isallow: Boolean = false
                var isfinish: Boolean = false
            }
        }
    }
}
