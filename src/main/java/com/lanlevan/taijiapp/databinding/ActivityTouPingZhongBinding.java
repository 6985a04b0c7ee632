/*
 * Ties the views of the activity_tou_ping_zhong layout to typed fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up all nine child views in a fixed order and stops at the first one that is absent. It builds
 * the instance only after every lookup succeeds, so each public field of a returned object refers
 * to a view in that tree.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ActivityTouPingZhongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivKaiGuan;

  @NonNull
  public final TextView mCurrTime;

  /**
   * The view under this ID must really be a SeekBar. The assignment in bind casts the lookup
   * result, so a different view type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SeekBar mProgressBar;

  @NonNull
  public final TextView mTotalTime;

  @NonNull
  public final TextView tvSheBeiName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a LinearLayout, not a TextView, matching the type bind assigns it to.
   */
  @NonNull
  public final LinearLayout tvTuiChu;

  /**
   * Private, so bind is the only way to make an instance, and every argument has already passed
   * its null check there.
   */
  private ActivityTouPingZhongBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivKaiGuan, @NonNull TextView mCurrTime, @NonNull SeekBar mProgressBar,
      @NonNull TextView mTotalTime, @NonNull TextView tvSheBeiName, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull LinearLayout tvTuiChu) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivKaiGuan = ivKaiGuan;
    this.mCurrTime = mCurrTime;
    this.mProgressBar = mProgressBar;
    this.mTotalTime = mTotalTime;
    this.tvSheBeiName = tvSheBeiName;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTuiChu = tvTuiChu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouPingZhongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout parameters are not resolved against any
    // container, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouPingZhongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching is done by hand below. A non-null parent
    // still lets the inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_tou_ping_zhong, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouPingZhongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivKaiGuan;
      ImageView ivKaiGuan = rootView.findViewById(id);
      if (ivKaiGuan == null) {
        break missingId;
      }

      id = R.id.mCurrTime;
      TextView mCurrTime = rootView.findViewById(id);
      if (mCurrTime == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      SeekBar mProgressBar = rootView.findViewById(id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mTotalTime;
      TextView mTotalTime = rootView.findViewById(id);
      if (mTotalTime == null) {
        break missingId;
      }

      id = R.id.tvSheBeiName;
      TextView tvSheBeiName = rootView.findViewById(id);
      if (tvSheBeiName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTuiChu;
      LinearLayout tvTuiChu = rootView.findViewById(id);
      if (tvTuiChu == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTouPingZhongBinding((LinearLayout) rootView, ivBack, ivKaiGuan, mCurrTime,
          mProgressBar, mTotalTime, tvSheBeiName, tvStatus, tvTitle, tvTuiChu);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching.
    // For example, if ivBack is found but ivKaiGuan is not, the message carries the ivKaiGuan
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
