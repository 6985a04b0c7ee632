/*
 * Reply with one platform setting, whose HTML text sits in data.data.value.
 */
package com.lanlevan.taijiapp.bean

//平台设置（协议、说明等），value 为 HTML
class JiYuM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var value: String? = null
        }
    }
}
