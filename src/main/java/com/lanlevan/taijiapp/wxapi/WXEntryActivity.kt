/*
 * Turns WeChat authorization responses into EventBus events, chosen by the state string that came
 * back with the response. The three login states post WeiXinGetCodeEvent with index 0, 1 or 2, and
 * "bind" posts WeiXinBindEvent.
 */
package com.lanlevan.taijiapp.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.lanlevan.taijiapp.event.WeiXinBindEvent
import com.lanlevan.taijiapp.event.WeiXinGetCodeEvent
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : WXCallbackActivity() {
    override fun onResp(resp: BaseResp?) {
        // Lets the base callback activity handle the response before any event is posted.
        super.onResp(resp)
        // Any other response type posts nothing here.
        if (resp is SendAuth.Resp) {
            if (resp.state == "login") {
                val code = resp.code
                EventBus.getDefault().post(WeiXinGetCodeEvent(code, 0))
            }

            if (resp.state == "login1") {
                val code = resp.code
                EventBus.getDefault().post(WeiXinGetCodeEvent(code, 1))
            }

            if (resp.state == "login2") {
                val code = resp.code
                EventBus.getDefault().post(WeiXinGetCodeEvent(code, 2))
            }
            // A state that matches none of these checks, or a null state, posts no event.
            if (resp.state == "bind") {
                val code = resp.code
                EventBus.getDefault().post(WeiXinBindEvent(code))
            }
        }
    }
}
