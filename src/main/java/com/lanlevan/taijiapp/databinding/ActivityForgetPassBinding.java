/*
 * Exposes the three edit fields and two text views of the activity_forget_pass layout through a
 * single object. Both inflate overloads create the tree and end in bind. bind looks up the five
 * ids in a fixed order and either builds the binding or throws naming the first missing view.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ActivityForgetPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCommit;

  /**
   * Parameters follow the same order as the lookups in bind.
   */
  private ActivityForgetPassBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPass, @NonNull EditText etPhone, @NonNull TextView tvCode,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPass = etPass;
    this.etPhone = etPhone;
    this.tvCode = tvCode;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_pass, parent, false);
    // Attaching is done by hand after inflation so that inflate still returns the layout's own
    // root; a null parent with attachToParent true makes this call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up under rootView and its descendants, and breaks out on
    // null; for example, if only etPhone is absent, id ends as R.id.etPhone after etCode and
    // etPass have passed.
    missingId: {
      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPass;
      EditText etPass = rootView.findViewById(id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      return new ActivityForgetPassBinding((LinearLayout) rootView, etCode, etPass, etPhone, tvCode,
          tvCommit);
    }
    // getResourceName turns that int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
