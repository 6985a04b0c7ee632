/*
 * Ties the six views of the activity_user_info layout to typed fields. Both inflate methods
 * inflate that layout and hand the root to bind, which can also be called directly on a root
 * inflated elsewhere. bind checks each child ID in turn and builds the instance only when all are
 * present, so no field of a returned binding is null.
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

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RoundedImageView from the makeramen library. bind's assignment requires the layout to
   * declare that class, or a subclass, under this ID.
   */
  @NonNull
  public final RoundedImageView ivUserPic;

  /**
   * The field keeps the ID's spelling as it stands, tvUSerPhone, so calling code must use that
   * exact capitalisation.
   */
  @NonNull
  public final TextView tvUSerPhone;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSex;

  @NonNull
  public final TextView tvWeiXinStatus;

  /**
   * Private, so only bind creates instances, after all six lookups have succeeded.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivUserPic, @NonNull TextView tvUSerPhone,
      @NonNull TextView tvUserAge, @NonNull TextView tvUserName, @NonNull TextView tvUserSex,
      @NonNull TextView tvWeiXinStatus) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.tvUSerPhone = tvUSerPhone;
    this.tvUserAge = tvUserAge;
    this.tvUserName = tvUserName;
    this.tvUserSex = tvUserSex;
    this.tvWeiXinStatus = tvWeiXinStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached root without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent, only the first of them is
      // reported.
      id = R.id.ivUserPic;
      RoundedImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.tvUSerPhone;
      TextView tvUSerPhone = rootView.findViewById(id);
      if (tvUSerPhone == null) {
        break missingId;
      }

      id = R.id.tvUserAge;
      TextView tvUserAge = rootView.findViewById(id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserSex;
      TextView tvUserSex = rootView.findViewById(id);
      if (tvUserSex == null) {
        break missingId;
      }

      id = R.id.tvWeiXinStatus;
      TextView tvWeiXinStatus = rootView.findViewById(id);
      if (tvWeiXinStatus == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ActivityUserInfoBinding((LinearLayout) rootView, ivUserPic, tvUSerPhone,
          tvUserAge, tvUserName, tvUserSex, tvWeiXinStatus);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message. id holds the last ID assigned, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
