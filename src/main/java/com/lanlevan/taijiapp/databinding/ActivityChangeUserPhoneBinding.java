/*
 * Wraps the activity_change_user_phone layout, exposing two edit fields and two text views as
 * final fields. The inflate methods create the view tree and pass its root to bind. bind checks
 * all four ids in order and throws naming the first absent one, so a returned binding has no null
 * fields.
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

/**
 * Construction goes only through bind; getRoot returns the same LinearLayout that bind received.
 */
public final class ActivityChangeUserPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCommit;

  private ActivityChangeUserPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull TextView tvCode, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etCode = etCode;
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
  public static ActivityChangeUserPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeUserPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_user_phone, parent, false);
    // The root is added to parent only when attachToParent is true; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeUserPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order etCode, etPhone, tvCode, tvCommit decides which id is reported when more than
      // one view is absent: the earliest in this list.
      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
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

      // The cast assumes the layout's top element is a LinearLayout.
      return new ActivityChangeUserPhoneBinding((LinearLayout) rootView, etCode, etPhone, tvCode,
          tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
