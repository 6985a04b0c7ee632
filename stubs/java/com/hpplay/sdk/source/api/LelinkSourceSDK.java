// Stands in for the Lebo cast SDK (LelinkSourceSDK); plain stand-in for a cast device/service that
// is not rebuilt here. It plays one receiver on this machine ("本机测试接收端", 127.0.0.1): browsing
// finds it, casting to it connects and "plays" the media for its duration (MediaAssetBean.duration,
// or 60 s when that is unknown), reporting play state on the main thread: onLoading, onStart,
// onPositionUpdate(duration, position) each second, onPause, onSeekComplete, onStop, onCompletion
// at the end. Casting to any other receiver answers onError(what 1, extra 210004: receiver offline).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

public final class LelinkSourceSDK {
    public static final String RECEIVER_NAME = "本机测试接收端";
    public static final String RECEIVER_IP = "127.0.0.1";
    static final int DEFAULT_DURATION_S = 60;
    static final int ERROR_PUSH = 1, ERROR_RECEIVER_OFFLINE = 210004;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private IBindSdkListener bindListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private Context context;
    private boolean browsing;
    private LelinkServiceInfo connected;
    // the media on the receiver: playing (started, not stopped/completed), paused, seconds
    private CastBean cast;
    private boolean playing, paused;
    private int duration, position;
    private Handler handler;
    private final Runnable tick = this::tick;

    private LelinkSourceSDK() {}

    public static LelinkSourceSDK getInstance() { return INSTANCE; }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener l) { bindListener = l; return this; }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener l) { browseListener = l; return this; }

    public LelinkSourceSDK setConnectListener(IConnectListener l) { connectListener = l; return this; }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener l) { playerListener = l; return this; }

    /** The app's Lebo id and secret are not checked by the stand-in. */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void bindSdk() {
        main().post(() -> { if (bindListener != null) bindListener.onBindCallback(context != null); });
    }

    public void startBrowse(BrowserConfigBean config) {
        browsing = true;
        boolean found = config == null || config.useLelink || config.useDlna;
        main().post(() -> {
            if (browsing && browseListener != null)
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, found
                        ? Collections.singletonList(new LelinkServiceInfo(RECEIVER_NAME, RECEIVER_IP))
                        : Collections.emptyList());
        });
    }

    public void stopBrowse() { browsing = false; }

    public void startPlayMedia(LelinkPlayerInfo info) {
        endPlay();
        CastBean bean = new CastBean();
        cast = bean;
        LelinkServiceInfo target = info.lelinkServiceInfo;
        if (target == null || !RECEIVER_IP.equals(target.getIp())) {
            main().post(() -> { if (playerListener != null) playerListener.onError(bean, ERROR_PUSH, ERROR_RECEIVER_OFFLINE); });
            return;
        }
        long ms = info.mediaAsset != null ? info.mediaAsset.duration : 0;
        duration = ms > 0 ? (int) Math.max(1, ms / 1000) : DEFAULT_DURATION_S;
        position = 0;
        playing = true;
        paused = false;
        main().post(() -> {
            if (cast != bean) return;
            if (!target.equals(connected)) {
                connected = target;
                if (connectListener != null) connectListener.onConnect(target, 1);
            }
            if (playerListener == null) return;
            playerListener.onLoading(bean);
            playerListener.onStart(bean);
            playerListener.onPositionUpdate(bean, duration, position);
        });
        main().postDelayed(tick, 1000);
    }

    public void pause() {
        if (!playing || paused) return;
        paused = true;
        main().removeCallbacks(tick);
        if (playerListener != null) playerListener.onPause(cast);
    }

    public void resume() {
        if (!playing || !paused) return;
        paused = false;
        if (playerListener != null) playerListener.onStart(cast);
        main().postDelayed(tick, 1000);
    }

    /** Seeks to a position in seconds. */
    public void seekTo(int seconds) {
        if (!playing) return;
        position = Math.max(0, Math.min(seconds, duration));
        if (playerListener == null) return;
        playerListener.onSeekComplete(cast, position);
        playerListener.onPositionUpdate(cast, duration, position);
    }

    public void stopPlay() {
        if (!playing) return;
        endPlay();
        if (playerListener != null) playerListener.onStop(cast);
    }

    private void endPlay() {
        playing = false;
        if (handler != null) handler.removeCallbacks(tick);
    }

    private void tick() {
        if (!playing || paused) return;
        position = Math.min(position + 1, duration);
        if (playerListener != null) playerListener.onPositionUpdate(cast, duration, position);
        if (position < duration) {
            main().postDelayed(tick, 1000);
        } else {
            playing = false;
            if (playerListener != null) playerListener.onCompletion(cast, 1);
        }
    }

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
