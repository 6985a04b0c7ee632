/*
 * Reply to an Alipay order request; data.data holds the order string.
 */
package com.lanlevan.taijiapp.bean

class PayResultForALiM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: String? = null //支付宝订单信息
    }
}
