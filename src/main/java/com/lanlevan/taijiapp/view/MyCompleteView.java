package com.lanlevan.taijiapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanlevan.taijiapp.databinding.DkplayerLayoutCompleteViewBinding;
import com.lanlevan.taijiapp.event.PlayFinishEvent;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Repeats a video a set number of times. At each end of play it counts one play off {@code times}
 * and posts {@link PlayFinishEvent} (subscribers read {@code getTimes()} to know whether it was the
 * last); while plays are left it counts {@code number} seconds down in tvNumber and replays.
 * Java, because callers use both the property and the accessor form.
 */
public class MyCompleteView extends FrameLayout implements IControlComponent {
    private final DkplayerLayoutCompleteViewBinding binding;
    private ControlWrapper mControlWrapper;
    /** Seconds of pause between two plays. */
    private int number;
    /** Plays left. */
    private int times;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                mControlWrapper.replay(true);
                return;
            }
            binding.tvNumber.setText(String.valueOf(secondsLeft--));
            postDelayed(this, 1000);
        }
    };

    public MyCompleteView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        // Swallows taps so the controller does not show its bar over the countdown.
        setClickable(true);
        binding = DkplayerLayoutCompleteViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any other state (replay started, release to idle) ends a running countdown.
        removeCallbacks(tick);
        if (playState != VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
            return;
        }
        times = Math.max(0, times - 1);
        setVisibility(VISIBLE);
        bringToFront();
        binding.llAll.setVisibility(times > 0 ? VISIBLE : GONE);
        // Posted on the main thread to MAIN subscribers, so they run now and see the new count.
        EventBus.getDefault().post(new PlayFinishEvent());
        if (times > 0) {
            secondsLeft = number;
            // Posted, so the replay never starts inside the controller's state dispatch.
            post(tick);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
