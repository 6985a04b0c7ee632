/*
 * Wraps the dialog_vip_detail layout, whose root is a LinearLayout, and exposes two ImageViews and
 * three TextViews. The inflate overloads build the view tree and pass it to bind, which finds each
 * child by id in a fixed order. bind builds the object only when all five are present. One field
 * reads a view whose id differs from the field's name, so layout ids and field names cannot be
 * assumed to match.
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

import com.lanlevan.taijiapp.R;

public final class DialogVipDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFuZhi;

  /**
   * Holds the view with id tvKnow, not tvCommit, so renaming tvKnow in the layout makes bind fail
   * on it.
   */
  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvZhangHao;

  /**
   * Private, so every instance comes from bind and has all five views non-null.
   */
  private DialogVipDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivFuZhi, @NonNull TextView tvCommit, @NonNull TextView tvPass,
      @NonNull TextView tvZhangHao) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFuZhi = ivFuZhi;
    this.tvCommit = tvCommit;
    this.tvPass = tvPass;
    this.tvZhangHao = tvZhangHao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root keeps only its own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and addView below does. That needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The block is left by break at the first absent view, keeping its id. For example, if tvKnow
    // is absent, the message names tvKnow even though the field is tvCommit.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFuZhi;
      ImageView ivFuZhi = rootView.findViewById(id);
      if (ivFuZhi == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvPass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tvZhangHao;
      TextView tvZhangHao = rootView.findViewById(id);
      if (tvZhangHao == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for any other root type.
      return new DialogVipDetailBinding((LinearLayout) rootView, ivClose, ivFuZhi, tvCommit,
          tvPass, tvZhangHao);
    }
    // Resolves the id held at the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
