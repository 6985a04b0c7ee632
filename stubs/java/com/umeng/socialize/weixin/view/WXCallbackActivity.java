// Stands in for Umeng share's WeChat callback activity (the base of the app's wxapi.WXEntryActivity).
// Plain stand-in for a service that is not rebuilt here: it hands the intent WeChat sends to the
// real WeChat OpenSDK, which calls onResp/onReq of this activity (so the subclass's onResp runs),
// and then finishes. The app id does not matter here (no signature check); the SDK accepts an intent
// only if it carries WeChat's extras, which a test builds like WeChat does:
//   SendAuth.Resp r = new SendAuth.Resp(); r.code = "..."; r.state = "login"; Bundle b = new Bundle(); r.toBundle(b);
//   MMessageActV2.Args a = new MMessageActV2.Args(); a.targetPkgName = "com.lanlevan.taijiapp";
//   a.targetClassName = "com.lanlevan.taijiapp.wxapi.WXEntryActivity"; a.content = "weixin://sendresp?appid=x";
//   a.bundle = b; MMessageActV2.send(context, a);   // starts the activity with checksum + command extras
//   Intent i = shadowOf(app).getNextStartedActivity();
//   i.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG); // WeChat's marker
//   Robolectric.buildActivity(WXEntryActivity.class, i).setup();
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId(), false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {}
}
