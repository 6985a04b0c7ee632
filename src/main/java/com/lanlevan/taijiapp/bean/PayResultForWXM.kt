/*
 * Response model whose inner data carries the payment-request parameters returned by the server.
 */
package com.lanlevan.taijiapp.bean

class PayResultForWXM{

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            /**
             * All of these fields default to empty strings rather than null.
             */
            var prepay_id: String = "" // 预支付交易会话ID
            var sign: String = "" //签名
            var nonceStr: String = ""
            var partnerid: String = "" //商家id
            var timestamp: String = "" //验签的时间戳
        }
    }
}
