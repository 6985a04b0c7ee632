/*
 * Binds the activity_lao_shi_fu_dao layout, exposing a RoundedImageView, two LinearLayouts and two
 * TextViews as final fields. The inflate overloads create the tree and delegate to bind. bind
 * resolves five ids in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing view.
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

public final class ActivityLaoShiFuDaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivUserPic;

  /**
   * Declared as LinearLayout, so the layout must use a LinearLayout or a subclass under this id.
   */
  @NonNull
  public final LinearLayout llALiPay;

  @NonNull
  public final LinearLayout llWeiXinPay;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvUserName;

  /**
   * Called only from bind, after every reference has passed its null check.
   */
  private ActivityLaoShiFuDaoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivUserPic, @NonNull LinearLayout llALiPay,
      @NonNull LinearLayout llWeiXinPay, @NonNull TextView tvCommit,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.llALiPay = llALiPay;
    this.llWeiXinPay = llWeiXinPay;
    this.tvCommit = tvCommit;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaoShiFuDaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaoShiFuDaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the root itself; the attach, if requested,
    // follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lao_shi_fu_dao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaoShiFuDaoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it identifies the view that was not
      // found; for example, it holds R.id.llWeiXinPay if ivUserPic and llALiPay were present but
      // llWeiXinPay was not.
      id = R.id.ivUserPic;
      RoundedImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llALiPay;
      LinearLayout llALiPay = rootView.findViewById(id);
      if (llALiPay == null) {
        break missingId;
      }

      id = R.id.llWeiXinPay;
      LinearLayout llWeiXinPay = rootView.findViewById(id);
      if (llWeiXinPay == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityLaoShiFuDaoBinding((LinearLayout) rootView, ivUserPic, llALiPay,
          llWeiXinPay, tvCommit, tvUserName);
    }
    // The resource name of that id goes into the exception message; apart from the successful
    // return, this throw is the only exit from bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
