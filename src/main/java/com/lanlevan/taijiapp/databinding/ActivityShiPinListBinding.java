/*
 * Inflates or binds R.layout.activity_shi_pin_list and exposes a RecyclerView, a
 * SmartRefreshLayout and a tvCommit TextView from a LinearLayout root. Both inflate overloads
 * finish in bind, which finds the three children by id and constructs the holder only once all of
 * them are present.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlevan.taijiapp.R;

public final class ActivityShiPinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCommit;

  private ActivityShiPinListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShiPinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShiPinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the inflated root, which is what bind expects.
    // Attaching happens afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shi_pin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShiPinListBinding bind(@NonNull View rootView) {
    int id;
    // The ids are resolved inside this root only. Other layouts that reuse the same id names, such
    // as recyclerView, do not interfere as long as each binding gets its own root.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      // The assignment casts whatever view carries this id to SmartRefreshLayout. A different
      // widget type with this id raises ClassCastException here rather than a missing-view error.
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // At this point all three lookups have succeeded, and the root must be a LinearLayout for
      // the cast to hold.
      return new ActivityShiPinListBinding((LinearLayout) rootView, recyclerView,
          smartRefreshLayout, tvCommit);
    }
    // Only the first missing id is reported, because the checks stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
