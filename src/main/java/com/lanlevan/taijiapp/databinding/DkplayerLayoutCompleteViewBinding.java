/*
 * Wraps the dkplayer_layout_complete_view layout, whose FrameLayout root also serves as the
 * completeContainer field. Alongside it are a LinearLayout llAll and a TextView tvNumber. The
 * inflate overloads pass the inflated tree to bind, which looks up the two children and throws
 * naming the first absent id. No other failure path exists apart from a root that is not a
 * FrameLayout.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class DkplayerLayoutCompleteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout completeContainer;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so instances come only from bind, after both child lookups have succeeded.
   */
  private DkplayerLayoutCompleteViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout completeContainer, @NonNull LinearLayout llAll,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.completeContainer = completeContainer;
    this.llAll = llAll;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DkplayerLayoutCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DkplayerLayoutCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflater, and attaching happens below with
    // addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dkplayer_layout_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DkplayerLayoutCompleteViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Taken from the root by cast instead of findViewById, so it never triggers the missing-view
      // error. A root of any other type throws ClassCastException here, before any lookup.
      FrameLayout completeContainer = (FrameLayout) rootView;

      // From here the checks run llAll then tvNumber, and a break keeps the id that failed.
      id = R.id.llAll;
      LinearLayout llAll = rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      return new DkplayerLayoutCompleteViewBinding((FrameLayout) rootView, completeContainer,
          llAll, tvNumber);
    }
    // Only a missing llAll or tvNumber can reach this line, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
