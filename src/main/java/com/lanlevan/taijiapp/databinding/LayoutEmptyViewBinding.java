/*
 * Binds the layout_empty_view layout, a FrameLayout root with an image and a TextView. inflate
 * builds the tree, and bind finds ivEmptyPic, then tvText under R.id.tvEmptyRemark, throwing for
 * the first one absent.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmptyPic;

  /**
   * Read from R.id.tvEmptyRemark, so the field name and the ID differ.
   */
  @NonNull
  public final TextView tvText;

  private LayoutEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmptyPic,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivEmptyPic = ivEmptyPic;
    this.tvText = tvText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than the parent; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView ivEmptyPic = rootView.findViewById(R.id.ivEmptyPic);
      if (ivEmptyPic == null) {
        id = R.id.ivEmptyPic;
        break missingId;
      }
      TextView tvText = rootView.findViewById(R.id.tvEmptyRemark);
      if (tvText == null) {
        id = R.id.tvEmptyRemark;
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutEmptyViewBinding((FrameLayout) rootView, ivEmptyPic, tvText);
    }
    // Only reached via break. With ivEmptyPic missing, tvEmptyRemark is not searched and the
    // message names ivEmptyPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
