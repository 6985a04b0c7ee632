/*
 * Ties the thirteen views of the activity_vip_main layout to typed fields. Callers either inflate
 * that layout through an inflate method or pass an existing root to bind, and both routes end in
 * bind. bind walks the IDs in a fixed order and throws on the first absent view. The constructor
 * is private and runs only after every lookup succeeds, so each public field of a returned binding
 * refers to a view in the given tree.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ActivityVipMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID btn_check, not btnCheck. The field name is the camel-case form of that ID,
   * which matters when searching the layout for it.
   */
  @NonNull
  public final CheckBox btnCheck;

  @NonNull
  public final LinearLayout llALiPay;

  /**
   * Held as a FrameLayout, although its name starts like the LinearLayout fields. The view under
   * this ID must really be a FrameLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llBindingVip;

  @NonNull
  public final LinearLayout llBuyForOther;

  @NonNull
  public final LinearLayout llVipDuanQi;

  @NonNull
  public final LinearLayout llVipYongJiu;

  @NonNull
  public final LinearLayout llWeiXinPay;

  @NonNull
  public final TextView tvCommit;

  /**
   * Bound from the snake-case ID tv_protocol, like btnCheck.
   */
  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvVipDuanQiMoney;

  @NonNull
  public final TextView tvVipDuanQiName;

  @NonNull
  public final TextView tvVipYongJiuMoney;

  @NonNull
  public final TextView tvVipYongJiuName;

  /**
   * Arguments arrive in the same order the lookups run in bind. Because the constructor is
   * private, no instance can exist with a null view.
   */
  private ActivityVipMainBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnCheck,
      @NonNull LinearLayout llALiPay, @NonNull FrameLayout llBindingVip,
      @NonNull LinearLayout llBuyForOther, @NonNull LinearLayout llVipDuanQi,
      @NonNull LinearLayout llVipYongJiu, @NonNull LinearLayout llWeiXinPay,
      @NonNull TextView tvCommit, @NonNull TextView tvProtocol,
      @NonNull TextView tvVipDuanQiMoney, @NonNull TextView tvVipDuanQiName,
      @NonNull TextView tvVipYongJiuMoney, @NonNull TextView tvVipYongJiuName) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.llALiPay = llALiPay;
    this.llBindingVip = llBindingVip;
    this.llBuyForOther = llBuyForOther;
    this.llVipDuanQi = llVipDuanQi;
    this.llVipYongJiu = llVipYongJiu;
    this.llWeiXinPay = llWeiXinPay;
    this.tvCommit = tvCommit;
    this.tvProtocol = tvProtocol;
    this.tvVipDuanQiMoney = tvVipDuanQiMoney;
    this.tvVipDuanQiName = tvVipDuanQiName;
    this.tvVipYongJiuMoney = tvVipYongJiuMoney;
    this.tvVipYongJiuName = tvVipYongJiuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, even when asked, so the manual addView below is the only place the root
    // joins the parent.
    View root = inflater.inflate(R.layout.activity_vip_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The ID for each step is stored before its lookup, so after a break it still names the view
      // that was not found.
      id = R.id.btn_check;
      CheckBox btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.llALiPay;
      LinearLayout llALiPay = rootView.findViewById(id);
      if (llALiPay == null) {
        break missingId;
      }

      id = R.id.llBindingVip;
      // The lookup result is cast to FrameLayout on assignment. A different view type under
      // llBindingVip throws ClassCastException, not the missing-view error.
      FrameLayout llBindingVip = rootView.findViewById(id);
      if (llBindingVip == null) {
        break missingId;
      }

      id = R.id.llBuyForOther;
      LinearLayout llBuyForOther = rootView.findViewById(id);
      if (llBuyForOther == null) {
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

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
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

      // The cast needs the layout root to be a LinearLayout.
      return new ActivityVipMainBinding((LinearLayout) rootView, btnCheck, llALiPay, llBindingVip,
          llBuyForOther, llVipDuanQi, llVipYongJiu, llWeiXinPay, tvCommit, tvProtocol,
          tvVipDuanQiMoney, tvVipDuanQiName, tvVipYongJiuMoney, tvVipYongJiuName);
    }
    // Example: if btn_check through tvCommit are all found but tv_protocol is not, id equals
    // R.id.tv_protocol, and the message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
