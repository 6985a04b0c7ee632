/*
 * Binds the item_xuexi_jilu layout to typed fields. inflate builds the tree from
 * R.layout.item_xuexi_jilu and passes the root to bind, which finds an image and three TextViews
 * in a fixed order and wraps them with the LinearLayout root. Two fields take IDs with other
 * names: ivPic comes from R.id.iv_showDes and tvName from R.id.tv_title. The first absent view
 * ends binding with a NullPointerException naming its ID.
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

public final class ItemXuexiJiluBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RoundedImageView in the layout, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvJinDu;

  @NonNull
  public final TextView tvName;

  private ItemXuexiJiluBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivPic,
      @NonNull TextView tvCommit, @NonNull TextView tvJinDu, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvCommit = tvCommit;
    this.tvJinDu = tvJinDu;
    this.tvName = tvName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXuexiJiluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXuexiJiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; true for attachToParent calls
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_xuexi_jilu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXuexiJiluBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      RoundedImageView ivPic = rootView.findViewById(R.id.iv_showDes);
      if (ivPic == null) {
        id = R.id.iv_showDes;
        break missingId;
      }
      TextView tvCommit = rootView.findViewById(R.id.tvCommit);
      if (tvCommit == null) {
        id = R.id.tvCommit;
        break missingId;
      }
      TextView tvJinDu = rootView.findViewById(R.id.tvJinDu);
      if (tvJinDu == null) {
        id = R.id.tvJinDu;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tv_title);
      if (tvName == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // Reached only after all four lookups succeed. The root cast throws ClassCastException for
      // any root that is not a LinearLayout.
      return new ItemXuexiJiluBinding((LinearLayout) rootView, ivPic, tvCommit, tvJinDu, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
