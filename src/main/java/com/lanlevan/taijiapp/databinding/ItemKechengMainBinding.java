/*
 * Maps the item_kecheng_main layout onto typed view fields. inflate builds the tree from
 * R.layout.item_kecheng_main and passes the root to bind, which looks up four child views in a
 * fixed order and throws on the first one absent. The root, cast to LinearLayout, serves both as
 * getRoot() and as llAll, so both refer to one object.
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

public final class ItemKechengMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ImageView ivSuo;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvReamrk;

  /**
   * Read from R.id.textView, so the field name and the ID differ.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemKechengMainBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivPic,
      @NonNull ImageView ivSuo, @NonNull LinearLayout llAll, @NonNull TextView tvReamrk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivSuo = ivSuo;
    this.llAll = llAll;
    this.tvReamrk = tvReamrk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKechengMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKechengMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; addView attaches it afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kecheng_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKechengMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order. ivPic comes from R.id.imageView, and a view of another
      // type under that ID fails with ClassCastException at the assignment instead of the
      // missing-ID message.
      RoundedImageView ivPic = rootView.findViewById(R.id.imageView);
      if (ivPic == null) {
        id = R.id.imageView;
        break missingId;
      }
      ImageView ivSuo = rootView.findViewById(R.id.ivSuo);
      if (ivSuo == null) {
        id = R.id.ivSuo;
        break missingId;
      }
      // llAll needs no lookup: it is the root itself, the same object getRoot returns.
      LinearLayout llAll = (LinearLayout) rootView;

      TextView tvReamrk = rootView.findViewById(R.id.tvReamrk);
      if (tvReamrk == null) {
        id = R.id.tvReamrk;
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.textView);
      if (tvTitle == null) {
        id = R.id.textView;
        break missingId;
      }
      return new ItemKechengMainBinding((LinearLayout) rootView, ivPic, ivSuo, llAll, tvReamrk,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
