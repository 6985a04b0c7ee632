/*
 * Binds the item_shipin layout to typed fields. inflate builds the tree from R.layout.item_shipin
 * and hands the root to bind, which looks up five child views in a fixed order and stops at the
 * first one missing. The FrameLayout root doubles as llAll, so getRoot and llAll return one
 * object. Several fields carry names that differ from the IDs they are read from.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.taijiapp.R;

public final class ItemShipinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final FrameLayout llAll;

  /**
   * Read from R.id.tvTitle, not an ID named tvName.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberTotal;

  @NonNull
  public final TextView tvType;

  private ItemShipinBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView ivPic,
      @NonNull FrameLayout llAll, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvNumberTotal, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.llAll = llAll;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvNumberTotal = tvNumberTotal;
    this.tvType = tvType;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShipinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShipinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent; attaching by addView
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shipin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShipinBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      RoundedImageView ivPic = rootView.findViewById(R.id.ivPic);
      if (ivPic == null) {
        id = R.id.ivPic;
        break missingId;
      }
      // No lookup for llAll; the root is cast to FrameLayout, which throws ClassCastException for
      // any other root type before the remaining lookups run.
      FrameLayout llAll = (FrameLayout) rootView;

      TextView tvName = rootView.findViewById(R.id.tvTitle);
      if (tvName == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      TextView tvNumber = rootView.findViewById(R.id.tvNumber);
      if (tvNumber == null) {
        id = R.id.tvNumber;
        break missingId;
      }
      TextView tvNumberTotal = rootView.findViewById(R.id.tvNumberTotal);
      if (tvNumberTotal == null) {
        id = R.id.tvNumberTotal;
        break missingId;
      }
      TextView tvType = rootView.findViewById(R.id.tvType);
      if (tvType == null) {
        id = R.id.tvType;
        break missingId;
      }
      return new ItemShipinBinding((FrameLayout) rootView, ivPic, llAll, tvName, tvNumber,
          tvNumberTotal, tvType);
    }
    // getResourceName turns the numeric ID into its full name for the message, so a missing tvType
    // gives a name ending in id/tvType. An unknown ID would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
