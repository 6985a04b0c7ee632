/*
 * Shows a single practice record as two images side by side, fetched by the id passed in the
 * launching Intent. onCreate sets the fixed title and starts the request. A progress dialog is
 * shown before the call and dismissed when the call either completes or fails. On a successful
 * parse, the response is mapped with Gson. The record's images and uploadimg URLs are then loaded
 * with Glide into the two image views.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.DuiBiDetailM
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_bi_dui_detail.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BiDuiDetailActivity : BaseActivity() {

    companion object {
        /**
         * This extra carries the record id, even though its key string is "position".
         */
        val EXTRA_ID = "position"

        fun openMain(context: Context, id: String) {
            val intent = Intent(context, BiDuiDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bi_dui_detail)

        iv_back_title.clickDelay {
            finish()
        }

        tv_title_title.text = "动作比对"

        fixedpracticedetail()
    }

    private fun fixedpracticedetail() {

        // The dialog is closed in onCompleted after a successful stream, or in onError on failure,
        // so it is cleared on either path.
        showProgressDialog()

        // A missing id extra is sent as an empty string rather than aborting the request.
        mCompositeSubscription!!.add(retrofitService!!.fixedpracticedetail(CommonTools.getHeardsMap(), intent.getStringExtra(EXTRA_ID) ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(data: ResponseBody) {
                        // The body is read once into a string so the same text can be checked and
                        // then mapped to DuiBiDetailM.
                        val s = data.string()
                        CommonTools.parsingReturnData(s, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {

                                val bean = Gson().fromJson(s, DuiBiDetailM::class.java).data?.data

                                // If either nested data level is null, both image views are left
                                // untouched.
                                if (bean != null) {

                                    // A null URL is passed as an empty string, leaving it to
                                    // showGlideImage to handle the blank path.
                                    CommonTools.showGlideImage(this@BiDuiDetailActivity, bean.images
                                            ?: "", ivPicOne)
                                    CommonTools.showGlideImage(this@BiDuiDetailActivity, bean.uploadimg
                                            ?: "", ivPicTwo)
                                }


                            }
                        })
                    }
                }))

    }


}
