/*
 * Shows one course as two linked pagers: a top pager with one page per chapter group, and a bottom
 * pager with one page per chapter, plus a horizontal row of chapter numbers. coursedetail loads
 * the course for the intent's id and rebuilds the lists together, so index i in zhangJieistM,
 * listM and fragmentsBotton refers to the same chapter. Selecting a bottom page, by swiping, an
 * arrow or a number, updates position, the heading, the highlighted number and the top page
 * holding that chapter. Each resume refreshes the stored user details, and pausing or destroying
 * records a stop time in Constans.
 */
package com.lanlevan.taijiapp.activity.kecheng

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.bean.KeChengDetailM
import com.lanlevan.taijiapp.bean.UserDetailM
import com.lanlevan.taijiapp.bean.ZhiNanListM
import com.lanlevan.taijiapp.fragment.kecheng.KeChengMainFragment
import com.lanlevan.taijiapp.fragment.kecheng.KeChengMainTopFragment
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.view.TabViewPagerAdapter
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_ke_cheng_main.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeChengMainActivity : BaseActivity() {

    /**
     * The data part of the last successful course response, or null until one arrives; both the
     * page listener and the initial load walk its info groups.
     */
    var detailM: KeChengDetailM.DataBean? = null
    /**
     * Flat index of the current chapter across all groups, shared by the page listener, the number
     * row highlight and the initial load.
     */
    var position = 0

    /**
     * One top fragment per info group, paired by index with titlesTop; the titles are blank
     * strings.
     */
    val fragmentsTop = ArrayList<Fragment>()
    /**
     * One bottom fragment per chapter in flat order, paired by index with titlesBotton,
     * zhangJieistM and listM.
     */
    val fragmentsBotton = ArrayList<Fragment>()
    val titlesTop = ArrayList<String>()
    val titlesBotton = ArrayList<String>()
    /**
     * Placeholder items, one per chapter, whose isShow flag alone drives the number row highlight.
     */
    val listM = ArrayList<ZhiNanListM.DataBean>()
    /**
     * All chapters of all groups in one flat list, in group order, so a bottom page index maps
     * straight to its chapter.
     */
    val zhangJieistM = ArrayList<KeChengDetailM.DataBean.DataBeanBean.InfoBean.ChaptersBean>()
    private var id = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ke_cheng_main)
        clickDelay(iv_back_title) { finish() }

        // The activity must be started with an "id" extra; without it this line throws.
        id = intent.getStringExtra("id")!!

        // The adapter keeps a reference to listM, so later changes to that list show after
        // notifyDataSetChanged.
        recyclerViewNumber.adapter = MyAdapter(listM)
        recyclerViewNumber.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        viewPagerBottom.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for every page change, including taps on the arrows and the number row, which
            // all go through viewPagerBottom.currentItem.
            override fun onPageSelected(position: Int) {
                this@KeChengMainActivity.position = position
                // The back arrow is hidden on the first chapter and the forward arrow on the last,
                // so the arrows never step outside the pages.
                if (this@KeChengMainActivity.position == 0) {
                    ivHouTui.visibility = View.INVISIBLE
                } else {
                    ivHouTui.visibility = View.VISIBLE
                }
                if (this@KeChengMainActivity.position == listM.size - 1) {
                    ivQianJin.visibility = View.INVISIBLE
                } else {
                    ivQianJin.visibility = View.VISIBLE
                }
                tvBiaoTi.text = "第${zhangJieistM[position].num}节  ${zhangJieistM[position].name ?: ""}"
                // Only one number is highlighted at a time: every flag is cleared, then the
                // selected one is set.
                for (bean in listM) {
                    bean.isShow = false
                }
                listM[this@KeChengMainActivity.position].isShow = true
                // Brings the selected number into view, then redraws all items so the old
                // highlight disappears.
                recyclerViewNumber.scrollToPosition(this@KeChengMainActivity.position)
                recyclerViewNumber.adapter!!.notifyDataSetChanged()

                // Show the top page whose chapter range contains the selected chapter
                detailM?.let { detailM->
                    detailM.data?.let { data->
                        data.info?.let { infoList->
                            var beforeSize = 0
                            // beforeSize and currentSize bound the flat indexes of the current
                            // group. With groups of 3 and 2 chapters and position 4, group 0
                            // covers 0 to 2 and fails, then group 1 covers 3 to 4 and matches, so
                            // the top pager shows page 1.
                            var currentSize = 0
                            infoList.forEachIndexed { index, infoBean ->
                                currentSize += infoBean.chapters.size
                                if (beforeSize<=this@KeChengMainActivity.position && this@KeChengMainActivity.position<currentSize){
                                    viewPagerTop.currentItem = index
                                    // forEachIndexed is inline, so this return leaves
                                    // onPageSelected as soon as the group is found.
                                    return
                                }
                                beforeSize=currentSize
                            }
                        }
                    }
                }
            }

        })

        // Steps the bottom pager by one page; the page listener then does the rest of the update.
        clickDelay(ivHouTui) {
            viewPagerBottom.currentItem = viewPagerBottom.currentItem - 1
        }
        clickDelay(ivQianJin) {
            viewPagerBottom.currentItem = viewPagerBottom.currentItem + 1
        }

        coursedetail()
    }

    /**
     * Fetches the course on the io scheduler and handles it on the main thread. The progress
     * dialog shown first is closed on completion or on error.
     */
    private fun coursedetail() {
        showProgressDialog()
        mCompositeSubscription!!.add(
            retrofitService!!.coursedetail(CommonTools.getHeardsMap(), id)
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

                    // The body is read once into json, so it is parsed only inside the success
                    // callback.
                    override fun onNext(data: ResponseBody) {
                        val json = data.string()
                        CommonTools.parsingReturnData(
                            json,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    // Every list is cleared before refilling, so a repeated load
                                    // replaces the pages instead of appending to them.
                                    detailM = Gson().fromJson(json, KeChengDetailM::class.java).data
                                    zhangJieistM.clear()
                                    listM.clear()
                                    titlesTop.clear()
                                    fragmentsTop.clear()
                                    titlesBotton.clear()
                                    fragmentsBotton.clear()

                                    detailM?.let {
                                        it.data?.let { data ->
                                            tv_title_title.text = data.name
                                            // For each group this adds one top page, and for each
                                            // of its chapters one bottom page, one chapter entry
                                            // and one number placeholder, keeping the four lists
                                            // the same length.
                                            data.info.forEachIndexed { index, infoBean ->
                                                titlesTop.add("")
                                                fragmentsTop.add(
                                                    KeChengMainTopFragment().bind(
                                                        index,
                                                        infoBean
                                                    )
                                                )
                                                // index2 counts from 0 within its own group, not
                                                // across the flat list.
                                                infoBean.chapters.forEachIndexed { index2, bean ->
                                                    titlesBotton.add("")
                                                    zhangJieistM.add(bean)
                                                    fragmentsBotton.add(
                                                        KeChengMainFragment().bind(
                                                            bean,
                                                            comeFrom = intent.getStringExtra("comeFrom")
                                                                ?: "",
                                                            keChengType = detailM?.data?.type.toString(),
                                                            index2
                                                        )
                                                    )
                                                    listM.add(ZhiNanListM.DataBean())
                                                }
                                            }
                                            // With no last studied chapter, the course opens on
                                            // its first chapter.
                                            if (data.thelaststudychapternum.isNullOrEmpty()) {
                                                position = 0
                                            } else {
                                                // The last studied chapter number counts from 1; one
                                                // outside the chapters is taken as the nearest. For
                                                // example, "3" gives index 2.
                                                position = ((data.thelaststudychapternum ?: "1")
                                                    .toInt() - 1).coerceIn(0, maxOf(zhangJieistM.size - 1, 0))
                                            }
                                        }
                                        // The highlight must be set before the refresh below. A
                                        // course with no chapters has none to highlight.
                                        listM.getOrNull(position)?.isShow = true

                                        // The heading reads as the chapter number followed by its
                                        // name; a missing name is shown as empty.
                                        zhangJieistM.getOrNull(position)?.let { tvBiaoTi.text = "第${it.num}节  ${it.name ?: ""}" }
                                        recyclerViewNumber.adapter!!.notifyDataSetChanged()
                                        // Both pagers share supportFragmentManager and are given
                                        // new adapters built from the freshly filled lists.
                                        viewPagerTop.setNoScroll(true)
                                        viewPagerTop.adapter = TabViewPagerAdapter(
                                            supportFragmentManager,
                                            fragmentsTop,
                                            titlesTop
                                        )
                                        viewPagerBottom.adapter = TabViewPagerAdapter(
                                            supportFragmentManager,
                                            fragmentsBotton,
                                            titlesBotton
                                        )
                                        // Opens the bottom pager on the chapter chosen above; the
                                        // group walk below then uses the same position to pick the
                                        // top page.
                                        viewPagerBottom.currentItem = position
                                        // Show the top page whose chapter range contains the current chapter
                                        detailM?.let { detailM->
                                            detailM.data?.let { data->
                                                data.info?.let { infoList->
                                                    var beforeSize = 0
                                                    var currentSize = 0
                                                    infoList.forEachIndexed { index, infoBean ->
                                                        currentSize += infoBean.chapters.size
                                                        if (beforeSize<=position && position<currentSize){
                                                            viewPagerTop.currentItem = index
                                                            // Leaves onParsingSuccess once the matching group is
                                                            // found, since forEachIndexed is inline.
                                                            return
                                                        }
                                                        beforeSize=currentSize
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                            })
                    }
                })
        )
    }

    /**
     * Both pausing and destroying store the current time in milliseconds, as a string, in
     * Constans.appStopTime.
     */
    override fun onPause() {
        super.onPause()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        Constans.appStopTime = TimeUtils.getNowMills().toString()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user details on every resume, including the first one after onCreate.
        getmyowndetail()
    }

    /**
     * Runs without a progress dialog; errors are only printed.
     */
    private fun getmyowndetail() {
        mCompositeSubscription!!.add(
            retrofitService!!.getmyowndetail(CommonTools.getHeardsMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(data: ResponseBody) {
                        val json = data.string()
                        CommonTools.parsingReturnData(
                            json,
                            object : CommonTools.OnParsingReturnListener {
                                override fun onParsingSuccess() {
                                    val gson = Gson()
                                    // The user record sits two data levels deep; when it is null,
                                    // Constans is left as it was.
                                    val data = gson.fromJson(json, UserDetailM::class.java).data?.data
                                    data?.let {
                                        Constans.userId = it.id
                                        // A missing vip type is stored as "1".
                                        Constans.userVipType = it.viptype ?: "1"
                                        // The whole user record is kept in Constans as JSON text.
                                        Constans.userInfo = gson.toJson(it)
                                    }
                                }

                            })
                    }

                })
        )
    }

    /**
     * Draws one numbered circle per chapter, filled when its item is highlighted and outlined
     * otherwise.
     */
    inner class MyAdapter(data: List<ZhiNanListM.DataBean>) :
        BaseQuickAdapter<ZhiNanListM.DataBean, BaseViewHolder>(R.layout.item_kecheng_number, data) {
        override fun convert(helper: BaseViewHolder, item: ZhiNanListM.DataBean) {
            val tv = helper.getView<TextView>(R.id.tv)
            // Labels count from 1, so the item at index 0 reads "1".
            tv.text = (helper.layoutPosition + 1).toString()
            if (item.isShow) {
                tv.setTextColor(resources.getColor(R.color.white))
                tv.setBackgroundResource(R.drawable.share_solid717f4d_round30)
            } else {
                tv.setTextColor(resources.getColor(R.color.color_333))
                tv.setBackgroundResource(R.drawable.share_stork717f4d_round30)
            }
            // A tap opens the chapter at that index in the bottom pager, and the page listener
            // then updates the highlight.
            clickDelay(tv) {
                viewPagerBottom.currentItem = helper.layoutPosition
            }
        }
    }
}
