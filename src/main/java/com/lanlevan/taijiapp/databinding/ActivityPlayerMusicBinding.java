/*
 * Binds activity_player_music: a LinearLayout root holding a RoundedImageView, a LinearLayout
 * llNumber, a VideoView named playerMusic, two TextViews and a MyVodControlView. bind resolves
 * these six views in declaration order, stops at the first id not found and throws a
 * NullPointerException with its resource name. Only a full set reaches the private constructor.
 * Both inflate overloads inflate the layout and pass its root to bind.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.MyVodControlView;

import xyz.doikki.videoplayer.player.VideoView;

// ===== 音频播放器页布局绑定（activity_player_music.xml）=====
public final class ActivityPlayerMusicBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; any other root type makes bind fail with
     * ClassCastException.
     */
    private final LinearLayout rootView;

    // 封面图片
    public final RoundedImageView ivPic;
    /**
     * Bound from R.id.llNumber; non-null in any binding that bind returns.
     */
    public final LinearLayout llNumber;
    // 音频播放器
    public final VideoView playerMusic;
    // 名称标题
    public final TextView tvName;
    /**
     * Bound from R.id.tvNumberNumber; non-null in any binding that bind returns.
     */
    public final TextView tvNumberNumber;
    // 播放控制栏
    public final MyVodControlView vodCV;

    /**
     * Private, so instances come only from bind, with all six views already checked.
     */
    private ActivityPlayerMusicBinding(
            @NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivPic,
            @NonNull LinearLayout llNumber,
            @NonNull VideoView playerMusic,
            @NonNull TextView tvName,
            @NonNull TextView tvNumberNumber,
            @NonNull MyVodControlView vodCV
    ) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.llNumber = llNumber;
        this.playerMusic = playerMusic;
        this.tvName = tvName;
        this.tvNumberNumber = tvNumberNumber;
        this.vodCV = vodCV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is left to addView below, so parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.activity_player_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerMusicBinding bind(@NonNull View rootView) {
        // Set only just before a break. The block ends in a return, so id holds the first missing
        // id whenever the code after the block runs.
        int id;
        missingId:
        {
            // 封面图片
            RoundedImageView ivPic = rootView.findViewById(R.id.ivPic);
            if (ivPic == null) {
                id = R.id.ivPic;
                break missingId;
            }
            // Required like the rest: a failure here skips the playerMusic, tvName, tvNumberNumber
            // and vodCV lookups.
            LinearLayout llNumber = rootView.findViewById(R.id.llNumber);
            if (llNumber == null) {
                id = R.id.llNumber;
                break missingId;
            }
            // 音频播放器
            VideoView playerMusic = rootView.findViewById(R.id.playerMusic);
            if (playerMusic == null) {
                id = R.id.playerMusic;
                break missingId;
            }
            // 名称标题
            TextView tvName = rootView.findViewById(R.id.tvName);
            if (tvName == null) {
                id = R.id.tvName;
                break missingId;
            }
            // Checked after tvName, so if both are missing the exception names tvName.
            TextView tvNumberNumber = rootView.findViewById(R.id.tvNumberNumber);
            if (tvNumberNumber == null) {
                id = R.id.tvNumberNumber;
                break missingId;
            }
            // 播放控制栏
            MyVodControlView vodCV = rootView.findViewById(R.id.vodCV);
            if (vodCV == null) {
                id = R.id.vodCV;
                break missingId;
            }
            return new ActivityPlayerMusicBinding(
                    (LinearLayout) rootView,
                    ivPic,
                    llNumber,
                    playerMusic,
                    tvName,
                    tvNumberNumber,
                    vodCV
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only one id, the earliest missing one in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
