/*
 * Binds the item_shouyin_kecheng layout to typed fields. inflate builds the tree and passes its
 * root to bind, which checks ivLogo, ivPic, tvIntroduction, tvName and tvType in that order and
 * throws for the first one absent. The LinearLayout root is stored twice, as rootView and as
 * llAll, so getRoot() and llAll reach the same view.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.taijiapp.R;

public final class ItemShouyinKechengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as RoundedImageView, so the view under R.id.ivPic must be that class or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemShouyinKechengBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull RoundedImageView ivPic, @NonNull LinearLayout llAll,
      @NonNull TextView tvIntroduction, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivPic = ivPic;
    this.llAll = llAll;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShouyinKechengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShouyinKechengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; true for attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_shouyin_kecheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShouyinKechengBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView ivLogo = rootView.findViewById(R.id.ivLogo);
      if (ivLogo == null) {
        id = R.id.ivLogo;
        break missingId;
      }
      RoundedImageView ivPic = rootView.findViewById(R.id.ivPic);
      if (ivPic == null) {
        id = R.id.ivPic;
        break missingId;
      }
      // The root is reused rather than looked up, and the cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      LinearLayout llAll = (LinearLayout) rootView;

      TextView tvIntroduction = rootView.findViewById(R.id.tvIntroduction);
      if (tvIntroduction == null) {
        id = R.id.tvIntroduction;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      TextView tvType = rootView.findViewById(R.id.tvType);
      if (tvType == null) {
        id = R.id.tvType;
        break missingId;
      }
      return new ItemShouyinKechengBinding((LinearLayout) rootView, ivLogo, ivPic, llAll,
          tvIntroduction, tvName, tvType);
    }
    // Reached only through break. The message names the first missing view, for example one ending
    // in id/tvName when ivLogo, ivPic and tvIntroduction were found but tvName was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
