/*
 * Binds activity_player, a LinearLayout root with one VideoView from the xyz.doikki video player
 * library under id player. The inflate overloads pass the inflated root to bind, which throws a
 * NullPointerException naming that id when it is absent and otherwise wraps both views.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

import xyz.doikki.videoplayer.player.VideoView;

// ===== 视频播放器页布局绑定（activity_player.xml）=====
public final class ActivityPlayerBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a root that is not a LinearLayout makes bind throw
     * ClassCastException.
     */
    private final LinearLayout rootView;

    // 视频播放器
    public final VideoView player;

    /**
     * Private, so bind, after its null check, is the only way to create an instance.
     */
    private ActivityPlayerBinding(
            @NonNull LinearLayout rootView,
            @NonNull VideoView player
    ) {
        this.rootView = rootView;
        this.player = player;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater does not attach; addView below does, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // 视频播放器
            VideoView player = rootView.findViewById(R.id.player);
            // Only this check can reach the exception path.
            if (player == null) {
                id = R.id.player;
                break missingId;
            }
            return new ActivityPlayerBinding(
                    (LinearLayout) rootView,
                    player
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
