/*
 * Shows a series of right-or-wrong questions for one id, with one page per entry fetched from the
 * server, and reports the collected answers back. onCreate reads the id extra and sets up a
 * ViewPager that cannot be swiped, backed by the shared fragments and titles lists. rightwronglist
 * then fills those lists on the main thread and notifies the adapter. Fragments drive the screen
 * by posting PanDuanDuiCuoEvent; onCaoZuo handles it by changing pages, writing an answer onto the
 * current question, closing, or calling reportstudy. The isfinish flag from the response decides
 * whether closing skips the report.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.DuiCuoListM
import com.lanlevan.taijiapp.event.PanDuanDuiCuoEvent
import com.lanlevan.taijiapp.fragment.kecheng.PanDuanFragment
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.TabViewPagerAdapter
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_pan_duan.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PanDuanActivity : BaseActivity() {
    /**
     * Holds the parsed response; onCaoZuo writes answers into its info entries in place, and the
     * report is built from those same entries.
     */
    var duiCuoBean: DuiCuoListM.DataBean.DataBeanBean? = null
    /**
     * Copied from the response; when true, status "2" only closes the screen instead of sending a
     * report.
     */
    var isfinish = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pan_duan)
        iv_back_title.clickDelay { finish() }
        tv_title_title.text = "\u5224\u65ad\u5bf9\u9519"
        id = intent.getStringExtra(EXTRA_ID) ?: ""
        viewPager.setNoScroll(true)
        // The adapter gets the lists while they are still empty; rightwronglist fills them later,
        // which is why it calls notifyDataSetChanged.
        viewPager.adapter = TabViewPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = 1
        rightwronglist()
    }

    /**
     * Filled in step with titles and duiCuoBean.info, so viewPager.currentItem doubles as the
     * index into the question list.
     */
    var fragments = ArrayList<Fragment>()
    var titles = ArrayList<String>()
    private fun rightwronglist() {
        showProgressDialog()
        mCompositeSubscription!!.add(retrofitService!!.rightwronglist(CommonTools.getHeardsMap(), id)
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

                    override fun onNext(body: ResponseBody) {

                        val json = body.string()
                        CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                duiCuoBean = Gson().fromJson(json, DuiCuoListM::class.java).data?.data
                                isfinish = duiCuoBean?.isfinish == true
                                // Each entry gets its index as its page title; the last argument
                                // passed to bind is the last index, for example 4 when there are 5
                                // entries.
                                duiCuoBean?.info?.forEachIndexed { index, infoBean ->
                                    titles.add(index.toString())
                                    fragments.add(
                                        PanDuanFragment().bind(
                                            intent.getStringExtra(
                                                EXTRA_COME_FROM
                                            ) ?: "", isfinish, infoBean, index, (duiCuoBean?.info?.size ?: 1) - 1
                                        )
                                    )
                                }
                                // Without this the pager would keep showing the empty lists it was
                                // created with.
                                viewPager.adapter?.notifyDataSetChanged()
                            }
                        })
                    }
                }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCaoZuo(message: PanDuanDuiCuoEvent) {
        when (message.status) {
            "0" -> {
                viewPager.currentItem = viewPager.currentItem - 1
            }
            "1" -> {
                viewPager.currentItem = viewPager.currentItem + 1
            }
            "2" -> {
              if (isfinish) {
                  finish()
              } else {
                  // Builds one Content per question, in list order, from its id (empty if null)
                  // and its answered value, then serializes the list to a JSON array for the
                  // report.
                  var content = ArrayList<Content>()
                  duiCuoBean?.info?.forEach {
                      content.add(Content( it.id ?: "",it.answered))
                  }
                  reportstudy(Gson().toJson(content))
              }
            }
            "3" -> {
               // Marks the entry at the current page; this relies on fragments and info sharing
               // the same indices.
               duiCuoBean?.info?.get(viewPager.currentItem)?.answered = "1"
            }
            "4" -> {
                duiCuoBean?.info?.get(viewPager.currentItem)?.answered = "0"
            }
            "5" -> {
                finish()
            }
        }
    }

    private fun reportstudy(answer: String) {
        showProgressDialog()
        var map = HashMap<String, Any>()
        // Sends the id from the intent together with the JSON answer array under fixed keys.
        map["type"] = "3"
        map["id"] = id
        map["content"] = answer

        // The screen closes only after the response parses successfully; on error the dialog is
        // dismissed and the screen stays open.
        mCompositeSubscription!!.add(retrofitService!!.reportstudy(CommonTools.getHeardsMap(), map)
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

                override fun onNext(body: ResponseBody) {
                    val json = body.string()
                    CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
                        override fun onParsingSuccess() {
                            Toast.makeText(this@PanDuanActivity, "判断对错完毕", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
                }
            }))
    }

    /**
     * Gson serializes each one as an object with id and answer keys, where answer carries the
     * question's answered value.
     */
    data class Content(
            var id: String,
            var answer: String
    )

    override fun onPause() {
        super.onPause()
        /**
         * Stores the current time in milliseconds, as a string, in the shared
         * Constans.appStopTime; onDestroy stores it again.
         */
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    /**
     * Set from the EXTRA_ID extra in onCreate, empty if the extra is missing, and sent by both
     * requests.
     */
    var id = ""

    companion object {
        val EXTRA_ID = "position"
        val EXTRA_COME_FROM = "position_come"

        /**
         * Starts the screen with both extras; come reaches every PanDuanFragment unchanged through
         * bind.
         */
        fun openMain(context: Context, id: String, come: String) {
            val intent = Intent(context, PanDuanActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_COME_FROM, come)
            context.startActivity(intent)

        }
    }
}
