/*
 * Binds the item_vip_yigou layout to typed fields. inflate creates the tree from
 * R.layout.item_vip_yigou, and bind finds ivType, tvLookDetail, tvName and tvTime in that order
 * and wraps them with the LinearLayout root. Any absent view stops the lookups and raises a
 * NullPointerException naming that view's ID.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ItemVipYigouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvLookDetail;

  /**
   * Read from R.id.tvInfo, so the field name and the ID differ.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemVipYigouBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivType,
      @NonNull TextView tvLookDetail, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvLookDetail = tvLookDetail;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipYigouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipYigouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflated root as the returned view, while a non-null parent
    // still provides layout params; the later addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_vip_yigou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipYigouBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order decides which ID is reported when several are absent: with ivType and tvTime both
      // missing, only ivType appears in the message.
      ImageView ivType = rootView.findViewById(R.id.ivType);
      if (ivType == null) {
        id = R.id.ivType;
        break missingId;
      }
      TextView tvLookDetail = rootView.findViewById(R.id.tvLookDetail);
      if (tvLookDetail == null) {
        id = R.id.tvLookDetail;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tvInfo);
      if (tvName == null) {
        id = R.id.tvInfo;
        break missingId;
      }
      TextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        id = R.id.tvTime;
        break missingId;
      }
      // Casts the root to LinearLayout; a different root type throws ClassCastException rather
      // than the missing-view exception.
      return new ItemVipYigouBinding((LinearLayout) rootView, ivType, tvLookDetail, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
