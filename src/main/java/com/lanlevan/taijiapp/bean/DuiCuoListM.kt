/*
 * Response model whose inner data holds an isfinish flag and a list of InfoBean entries, each with
 * image, sort and answer fields. Unlike some sibling models, it is not Serializable.
 */
package com.lanlevan.taijiapp.bean

class DuiCuoListM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var isfinish: Boolean = false
            /**
             * Defaults to an empty list, so a fresh instance can be iterated without a null check.
             */
            var info: ArrayList<InfoBean> = arrayListOf()

            class InfoBean {

                var answerimg: String? = null
                var id: String? = null
                var problemimg: String? = null
                var sort: String? = null
                var answer: Boolean = false
                var status: Boolean = false
                // answered is text that defaults to "false", while answer and status are Booleans;
                // comparisons on it must use strings.
                var answered: String ="false"
            }
        }
    }
}
