/*
 * Inflates or binds R.layout.activity_select_two and exposes four TextViews (tvNext, tvOne,
 * tvThree, tvTwo) from a LinearLayout root. The inflate overloads delegate to bind, which checks
 * each id in turn and throws on the first gap, so a returned instance always holds all four views.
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

import com.lanlevan.taijiapp.R;

public final class ActivitySelectTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  private ActivitySelectTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNext,
      @NonNull TextView tvOne, @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.tvNext = tvNext;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching applies the parent's layout params to the
    // root. The explicit addView then attaches the root only when the caller asked for it.
    View root = inflater.inflate(R.layout.activity_select_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTwoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tvNext, tvOne, tvThree, tvTwo. When more than one view is missing, this order
    // decides which one the error names.
    missingId: {
      id = R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      // The four TextView arguments have the same type, so the compiler cannot catch a change in
      // their order. This call has to list them in the constructor's order.
      return new ActivitySelectTwoBinding((LinearLayout) rootView, tvNext, tvOne, tvThree, tvTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
