/*
 * Binds the views of the activity_buy_vip_for_other layout into one object, so callers reach them
 * through typed fields instead of repeated lookups. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or pass an already inflated tree straight
 * to bind. bind looks up twelve child views by id in a fixed order. It either returns a fully
 * populated binding or throws, so no field is ever left null.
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

/**
 * Instances exist only through bind, because the constructor is private; every field is final and
 * is set once from the views bind found.
 */
public final class ActivityBuyVipForOtherBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the passed view to LinearLayout, so a layout whose top
   * element has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivUserPic;

  @NonNull
  public final LinearLayout llALiPay;

  @NonNull
  public final LinearLayout llVipDuanQi;

  @NonNull
  public final LinearLayout llVipYongJiu;

  @NonNull
  public final LinearLayout llWeiXinPay;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipDuanQiMoney;

  @NonNull
  public final TextView tvVipDuanQiName;

  @NonNull
  public final TextView tvVipYongJiuMoney;

  @NonNull
  public final TextView tvVipYongJiuName;

  @NonNull
  public final TextView tvYiGou;

  /**
   * Stores the references as given; bind has already checked each one for null before calling
   * this.
   */
  private ActivityBuyVipForOtherBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivUserPic, @NonNull LinearLayout llALiPay,
      @NonNull LinearLayout llVipDuanQi, @NonNull LinearLayout llVipYongJiu,
      @NonNull LinearLayout llWeiXinPay, @NonNull TextView tvCommit, @NonNull TextView tvUserName,
      @NonNull TextView tvVipDuanQiMoney, @NonNull TextView tvVipDuanQiName,
      @NonNull TextView tvVipYongJiuMoney, @NonNull TextView tvVipYongJiuName,
      @NonNull TextView tvYiGou) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.llALiPay = llALiPay;
    this.llVipDuanQi = llVipDuanQi;
    this.llVipYongJiu = llVipYongJiu;
    this.llWeiXinPay = llWeiXinPay;
    this.tvCommit = tvCommit;
    this.tvUserName = tvUserName;
    this.tvVipDuanQiMoney = tvVipDuanQiMoney;
    this.tvVipDuanQiName = tvVipDuanQiName;
    this.tvVipYongJiuMoney = tvVipYongJiuMoney;
    this.tvVipYongJiuName = tvVipYongJiuName;
    this.tvYiGou = tvYiGou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipForOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated on its own and the caller
    // must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipForOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the root view itself,
    // not the parent, comes back and can be bound; here parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_buy_vip_for_other, parent, false);
    if (attachToParent) {
      // The view is added by hand after inflation; parent must be non-null whenever attachToParent
      // is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipForOtherBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, while success returns from
    // inside, so code after the block runs only when a view is missing.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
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

      id = R.id.llVipDuanQi;
      LinearLayout llVipDuanQi = rootView.findViewById(id);
      if (llVipDuanQi == null) {
        break missingId;
      }

      id = R.id.llVipYongJiu;
      LinearLayout llVipYongJiu = rootView.findViewById(id);
      if (llVipYongJiu == null) {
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

      id = R.id.tvVipDuanQiMoney;
      TextView tvVipDuanQiMoney = rootView.findViewById(id);
      if (tvVipDuanQiMoney == null) {
        break missingId;
      }

      id = R.id.tvVipDuanQiName;
      TextView tvVipDuanQiName = rootView.findViewById(id);
      if (tvVipDuanQiName == null) {
        break missingId;
      }

      id = R.id.tvVipYongJiuMoney;
      TextView tvVipYongJiuMoney = rootView.findViewById(id);
      if (tvVipYongJiuMoney == null) {
        break missingId;
      }

      id = R.id.tvVipYongJiuName;
      TextView tvVipYongJiuName = rootView.findViewById(id);
      if (tvVipYongJiuName == null) {
        break missingId;
      }

      id = R.id.tvYiGou;
      TextView tvYiGou = rootView.findViewById(id);
      if (tvYiGou == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new ActivityBuyVipForOtherBinding((LinearLayout) rootView, ivUserPic, llALiPay,
          llVipDuanQi, llVipYongJiu, llWeiXinPay, tvCommit, tvUserName, tvVipDuanQiMoney,
          tvVipDuanQiName, tvVipYongJiuMoney, tvVipYongJiuName, tvYiGou);
    }
    // Turns the numeric id left in id into its resource name, so the message names the missing
    // view; for example, it names llWeiXinPay if only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
