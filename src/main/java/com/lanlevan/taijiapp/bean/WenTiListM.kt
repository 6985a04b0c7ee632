package com.lanlevan.taijiapp.bean

//常见问题 / 平台图片
class WenTiListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: ArrayList<DataBeanBean>? = null

        class DataBeanBean {

            var image: String? = null
            var name: String? = null
            var value: String? = null
            // Local state only: whether the answer is expanded.
            var isShow: Boolean = false
        }
    }
}
