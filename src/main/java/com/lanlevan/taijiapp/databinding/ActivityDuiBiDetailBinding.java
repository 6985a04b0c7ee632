/*
 * Gives typed access to the activity_dui_bi_detail layout: a RoundedImageView, a VideoView named
 * player, two LinearLayouts named tvDuiBi and tvTiaoGuo, and a MyVodControlView. bind resolves all
 * five by id, in order, and throws naming the first missing one; the inflate methods only create
 * the tree and delegate to bind. Lookups go by id alone, so a view with the right id but an
 * incompatible class fails at the assignment with a ClassCastException rather than at the null
 * check.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.MyVodControlView;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityDuiBiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final VideoView player;

  /**
   * Declared as LinearLayout; the view under R.id.tvDuiBi must be one, or its lookup in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tvDuiBi;

  @NonNull
  public final LinearLayout tvTiaoGuo;

  @NonNull
  public final MyVodControlView vodCV;

  private ActivityDuiBiDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivPic, @NonNull VideoView player, @NonNull LinearLayout tvDuiBi,
      @NonNull LinearLayout tvTiaoGuo, @NonNull MyVodControlView vodCV) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.player = player;
    this.tvDuiBi = tvDuiBi;
    this.tvTiaoGuo = tvTiaoGuo;
    this.vodCV = vodCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuiBiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuiBiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dui_bi_detail, parent, false);
    // parent must be non-null when attachToParent is true; with false, the root is returned
    // unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuiBiDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPic;
      RoundedImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // player is found like any other view; bind does not configure it, so any playback setup is
      // left to the caller.
      id = R.id.player;
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvDuiBi;
      LinearLayout tvDuiBi = rootView.findViewById(id);
      if (tvDuiBi == null) {
        break missingId;
      }

      id = R.id.tvTiaoGuo;
      LinearLayout tvTiaoGuo = rootView.findViewById(id);
      if (tvTiaoGuo == null) {
        break missingId;
      }

      id = R.id.vodCV;
      MyVodControlView vodCV = rootView.findViewById(id);
      if (vodCV == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ActivityDuiBiDetailBinding((LinearLayout) rootView, ivPic, player, tvDuiBi,
          tvTiaoGuo, vodCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
