/*
 * Shows a study guide as a series of swipeable image pages, and reports the guide as studied once
 * the user reaches its last page. The launcher passes a guide id and an already-finished flag.
 * onCreate reads them, attaches an adapter over the shared fragments and titles lists, then
 * fetches the guide detail. The fetch fills those lists with one fragment per image, then
 * refreshes the adapter and the page counter. reportstudy sends zhiYinId, which only the fetch
 * sets, so a report is only meaningful after the detail has arrived.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.ZhiYinDetailM
import com.lanlevan.taijiapp.fragment.kecheng.ZhiYinFragment
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.TabViewPagerAdapter
import com.lanlevan.taijiapp.view.clickDelay

import kotlinx.android.synthetic.main.activity_zhi_yin.*

import okhttp3.ResponseBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.util.HashMap

class ZhiYinActivity : BaseActivity() {

    companion object {
        val EXTRA_ID: String = "position"
        val EXTRA_IS_FINISH: String = "isFinish"
        /**
         * The extra keys must match the ones onCreate reads, and id must be non-null because
         * onCreate unwraps it with !!.
         */
        fun openMain(context: Context, id: String, isFinish: Boolean) {
            val intent = Intent(context, ZhiYinActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_IS_FINISH, isFinish)
            context.startActivity(intent)
        }
    }

    var isFinish = false
    private var isFinishKeCheng = false
    var id = ""
    var zhiYinId = ""
    /**
     * Both lists start empty and are handed to the adapter in onCreate. They are grown in place
     * only after the fetch succeeds, followed by notifyDataSetChanged, so they must stay the same
     * list instances.
     */
    var fragments = arrayListOf<Fragment>()
    var titles = arrayListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhi_yin)

        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "学习指引"
        // Throws if the activity is started without the id extra.
        id = intent.getStringExtra(EXTRA_ID)!!
        isFinish =intent.getBooleanExtra(EXTRA_IS_FINISH , false)

        viewPager.adapter = TabViewPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A page counts as last when position + 1 equals the page count. With 5 images,
            // selecting index 4 shows 5/5 and reports study unless isFinish is set. Reselecting
            // that page reports again.
            override fun onPageSelected(position: Int) {
                tvNumber.setText("${viewPager.currentItem + 1}/${fragments.size}")
                if (viewPager.currentItem + 1 == fragments.size && !isFinish){
                    reportstudy()
                }
            }

        })
        // Until the fetch returns there are no pages, so tvNumber is only set once pages exist.
        viewPager.setCurrentItem(0)
        viewPager.offscreenPageLimit = 1
        practiceguidedetail()
    }

    private fun practiceguidedetail() {
        showProgressDialog()
        mCompositeSubscription!!.add(
            retrofitService!!.practiceguidedetail(CommonTools.getHeardsMap(), id)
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

                    override fun onNext(responseBody: ResponseBody) {
                        val string = responseBody.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                // The guide sits two levels deep under data. A missing level
                                // leaves zhiYinId empty and adds no pages.
                                val detail = Gson().fromJson(string, ZhiYinDetailM::class.java).data?.data
                                zhiYinId = detail?.id ?: ""
                                detail?.apply {
                                    images?.apply {
                                        forEachIndexed { index, datum ->
                                            titles.add("")
                                            fragments.add(
                                                ZhiYinFragment().bind(
                                                    datum, index == (images?.size ?: 0) - 1
                                                )
                                            )
                                        }
                                    }
                                }

                                // A single-page guide is already on its last page and never fires
                                // onPageSelected by swiping, so it is reported as soon as it
                                // loads.
                                if (titles.size == 1 && !isFinish){
                                    reportstudy()
                                }
                                viewPager.adapter!!.notifyDataSetChanged()
                                tvNumber.setText("${viewPager.currentItem + 1}/${fragments.size}")

                            }
                        })
                    }

                })
        )
    }

    /**
     * Posts a study report with type "1", the guide's zhiYinId and empty content. The reply is
     * only run through parsingReturnData, and nothing happens on success. A progress dialog is
     * shown until the call completes or fails.
     */
    internal fun reportstudy() {
        showProgressDialog()
        val map = HashMap<String, Any>()
        map["type"] = "1"
        map["id"] = zhiYinId
        map["content"] = ""
        mCompositeSubscription!!.add(
            retrofitService!!.reportstudy(CommonTools.getHeardsMap(), map)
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

                    override fun onNext(responseBody: ResponseBody) {
                        val string = responseBody.string()
                        CommonTools.parsingReturnData(string, object : CommonTools.OnParsingReturnListener {
                            override fun onParsingSuccess() {
                            }
                        })
                    }

                })
        )
    }

    override fun onPause() {
        super.onPause()
        // Records the current time in milliseconds as a string in the shared Constans.appStopTime.
        // onDestroy writes it again, so the value reflects the latest of the two.
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }
}
