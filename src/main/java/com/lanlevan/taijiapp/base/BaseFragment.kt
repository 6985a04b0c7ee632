/*
 * Base fragment that inflates the layout id returned by initView. In onActivityCreated it then
 * registers with EventBus, gets the Retrofit service, creates the CompositeSubscription and calls
 * initData, in that order, so initData can already use both fields. isFront is updated from the
 * paging visibility hint, from show and hide transactions, and from resume and pause, and the most
 * recent callback decides the value. onDestroy unregisters from EventBus and ends any remaining
 * subscriptions.
 */
package com.lanlevan.taijiapp.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanlevan.taijiapp.api.RetrofitHelper
import com.lanlevan.taijiapp.api.RetrofitService
import com.lanlevan.taijiapp.dialog.WaitDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.subscriptions.CompositeSubscription

abstract class BaseFragment : Fragment(){
    var mCompositeSubscription : CompositeSubscription?= null
    var retrofitService : RetrofitService?= null
    private var waitDialog : WaitDialog?= null
    var pageNo : Int = 1

    protected var isFront : Boolean = false // 当前Fragment是否在最前端标志

    //点击事件的时间戳
    private var lastClickTime: Long = 0

    //点击事件的过滤函数
    protected fun fastClick() : Boolean{
        // Uses the same 500 ms window as the activity version; the timestamp moves only when a
        // click is accepted.
        return if (System.currentTimeMillis() - lastClickTime <= 500){
            true
        }else{
            lastClickTime = System.currentTimeMillis()
            false
        }
    }

    //可见性变化时同步前台标志
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Paging containers that use the visibility hint report page switches here.
        isFront = isVisibleToUser
    }

    /**
     * This is called for show and hide transactions; it is not called when the fragment is first
     * added.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        /**
         * hidden 为 true 时不可见
         */
        isFront = !hidden
    }

    override fun onResume() {
        super.onResume()
        // onResume sets the flag to true even for a fragment that is hidden, until the next hide
        // or hint callback changes it.
        isFront = true
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(initView(),container,false)
    }

    /**
     * Returns a layout resource id, not a View.
     */
    abstract fun initView(): Int

    /**
     * Called at the end of onActivityCreated, after retrofitService and mCompositeSubscription are
     * set.
     */
    abstract fun initData()

    @Subscribe
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated can run again when the view is recreated, so this check prevents a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The context is not null here because the fragment is attached to its activity by this
        // point.
        retrofitService = RetrofitHelper.getInstance(context!!).getServer()
        mCompositeSubscription = CompositeSubscription()
        initData()
    }

    fun goToActivity(intent: Intent){
        startActivity(intent)
    }

    fun showProgressDialog(){

    }

     fun cancelProgressDialog(){

    }

    /**
     * Unregistering happens only in onDestroy, so events still arrive while the view is destroyed
     * but the fragment lives on.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }

        mCompositeSubscription?.let {
            if (it.hasSubscriptions()){
                it.unsubscribe()
            }
        }
    }

}
