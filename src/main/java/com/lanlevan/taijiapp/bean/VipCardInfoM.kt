/*
 * Reply carrying one membership card's number and password in data.data.
 */
package com.lanlevan.taijiapp.bean

//会员卡卡号与密码
class VipCardInfoM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var cardno: String? = null
            var pass: String? = null
        }
    }
}
