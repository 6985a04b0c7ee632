/*
 * Ties four views of the activity_yi_gou_vip layout to fields: a rounded image, a RecyclerView, a
 * SmartRefreshLayout and a name text. Callers reach bind either directly or through an inflate
 * method. bind looks the IDs up in field order, throws naming the first one absent, and otherwise
 * wraps them with the LinearLayout root.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlevan.taijiapp.R;

public final class ActivityYiGouVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A makeramen RoundedImageView. The view under this ID must be that class, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivUserPic;

  /**
   * Uses the same recyclerView ID name as other layouts. findViewById only searches this root's
   * tree, so there is no clash across screens.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvUserName;

  private ActivityYiGouVipBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivUserPic, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYiGouVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root, built with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYiGouVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yi_gou_vip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYiGouVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the view that was not found.
      id = R.id.ivUserPic;
      RoundedImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ActivityYiGouVipBinding((LinearLayout) rootView, ivUserPic, recyclerView,
          smartRefreshLayout, tvUserName);
    }
    // For example, if ivUserPic is missing, no later view is checked, and the message names the
    // ivUserPic resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
