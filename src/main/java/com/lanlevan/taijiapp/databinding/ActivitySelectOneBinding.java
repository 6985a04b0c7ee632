/*
 * Inflates or binds R.layout.activity_select_one and holds its three TextViews and two
 * WheelPickers as final fields under a LinearLayout root. Both inflate overloads funnel into bind,
 * which resolves every child by id before the private constructor runs, so each field is non-null
 * once an instance exists.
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

import com.super_rabbit.wheel_picker.WheelPicker;
import com.lanlevan.taijiapp.R;

public final class ActivitySelectOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNan;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNv;

  @NonNull
  public final WheelPicker wpOne;

  @NonNull
  public final WheelPicker wpTwo;

  private ActivitySelectOneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNan,
      @NonNull TextView tvNext, @NonNull TextView tvNv, @NonNull WheelPicker wpOne,
      @NonNull WheelPicker wpTwo) {
    this.rootView = rootView;
    this.tvNan = tvNan;
    this.tvNext = tvNext;
    this.tvNv = tvNv;
    this.wpOne = wpOne;
    this.wpTwo = wpTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens separately below so the value
    // handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_select_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tvNan, tvNext, tvNv, wpOne, wpTwo, and id is reassigned before each
    // one. If several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.tvNan;
      TextView tvNan = rootView.findViewById(id);
      if (tvNan == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNv;
      TextView tvNv = rootView.findViewById(id);
      if (tvNv == null) {
        break missingId;
      }

      id = R.id.wpOne;
      WheelPicker wpOne = rootView.findViewById(id);
      if (wpOne == null) {
        break missingId;
      }

      id = R.id.wpTwo;
      WheelPicker wpTwo = rootView.findViewById(id);
      if (wpTwo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the bound view to
      // be a LinearLayout.
      return new ActivitySelectOneBinding((LinearLayout) rootView, tvNan, tvNext, tvNv, wpOne,
          wpTwo);
    }
    // The integer id is turned into its full resource name so the exception message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
