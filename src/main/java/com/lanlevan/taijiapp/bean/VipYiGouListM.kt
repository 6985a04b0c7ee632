/*
 * Reply listing purchased membership cards; each entry has an id, a typeid for the card kind, a
 * type and a time.
 */
package com.lanlevan.taijiapp.bean

//已购会员卡
class VipYiGouListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: ArrayList<DataBeanBean>? = null

        class DataBeanBean {

            var id: String? = null
            var typeid: String? = null // 1期卡 2永久卡
            var type: String? = null
            var time: String? = null
        }
    }
}
