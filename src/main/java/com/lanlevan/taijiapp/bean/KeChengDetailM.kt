/*
 * Course-detail reply: data.data names the course, tells where study last stopped, and lists its
 * stages in info, each stage listing its chapters.
 */
package com.lanlevan.taijiapp.bean

//课程详情：阶段（info）与其中的小节（chapters）
class KeChengDetailM {

    var code: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var data: DataBeanBean? = null

        class DataBeanBean {

            var name: String? = null
            var type: String? = null
            // 1-based index into all chapters; empty means the first one
            var thelaststudychapternum: String? = null
            /**
             * Defaults to an empty list rather than null; chapters inside each stage do the same.
             */
            var info: ArrayList<InfoBean> = arrayListOf()

            class InfoBean {

                var total: String? = null
                var studytarget: String? = null
                var classhours: String? = null
                var chapters: ArrayList<ChaptersBean> = arrayListOf()

                class ChaptersBean {

                    var id: String? = null
                    var num: String? = null
                    var name: String? = null
                }
            }
        }
    }
}
