/*
 * Membership-plan reply: data.data lists the plans in vipinfo, each with id, name, day count and
 * price, and carries the user's current viptype in userinfo.
 */
package com.lanlevan.taijiapp.bean

//会员套餐
class VipDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            // index 0: time-limited plan, index 1: permanent plan
            var vipinfo: ArrayList<VipinfoBean> = arrayListOf()
            /**
             * May be null, unlike vipinfo, which defaults to an empty list.
             */
            var userinfo: UserinfoBean? = null

            class VipinfoBean {

                var id: String? = null
                var name: String? = null
                var time: String? = null // 天数
                var money: String? = null
            }

            class UserinfoBean {

                var viptype: String? = null
            }
        }
    }
}
