/*
 * Binds the activity_dui_bi_list layout: a RecyclerView, a SmartRefreshLayout and a tvCommit text
 * view. The static inflate methods build the tree and pass it to bind, which resolves the three
 * ids in order. A missing view raises a NullPointerException naming it, so callers can use the
 * fields without null checks.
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

public final class ActivityDuiBiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view; bind only finds it, so the caller must set the adapter and layout manager
   * before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCommit;

  private ActivityDuiBiListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDuiBiListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives the caller a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuiBiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dui_bi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuiBiListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break leaves id set to the failing lookup's id, which the code after the block reports.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityDuiBiListBinding((LinearLayout) rootView, recyclerView,
          smartRefreshLayout, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
