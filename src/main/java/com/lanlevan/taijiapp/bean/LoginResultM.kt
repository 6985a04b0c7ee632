package com.lanlevan.taijiapp.bean

//登录结果
class LoginResultM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var access: String? = null
            var registerdate: String? = null
            // false: the questionnaire has not been filled in yet
            var iswenjuan: Boolean = false
        }
    }
}
