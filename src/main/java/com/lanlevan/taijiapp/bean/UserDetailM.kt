package com.lanlevan.taijiapp.bean

//用户信息
class UserDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        /**
         * Also stored as JSON in Constans.userInfo and parsed back from there.
         */
        class DataBeanBean {

            var id: String? = null
            var viptype: String? = null // 1 非会员，2 期限会员，3 永久会员
            var avatar: String? = null
            var nickname: String? = null
            var mobile: String? = null
            var wxnick: String? = null
            var gender: String? = null // 1 男
            var age: String? = null
        }
    }
}
