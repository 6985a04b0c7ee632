/*
 * Binds the activity_ke_cheng_main layout: two ImageViews, a RecyclerView, the TextView tvBiaoTi
 * and two NoScrollViewPager instances. inflate creates the view tree and hands its root to bind,
 * which resolves the six ids in sequence. The first null result ends the sequence and becomes a
 * NullPointerException carrying that view's resource name. The returned object therefore holds a
 * non-null reference in every field, and getRoot returns the same LinearLayout bind was given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.NoScrollViewPager;

public final class ActivityKeChengMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHouTui;

  @NonNull
  public final ImageView ivQianJin;

  @NonNull
  public final RecyclerView recyclerViewNumber;

  @NonNull
  public final TextView tvBiaoTi;

  /**
   * Both pagers are NoScrollViewPager; the views under these ids must be of that class or a
   * subclass for the lookups in bind to succeed.
   */
  @NonNull
  public final NoScrollViewPager viewPagerBottom;

  @NonNull
  public final NoScrollViewPager viewPagerTop;

  /**
   * Argument order matches the lookup order in bind, with rootView first.
   */
  private ActivityKeChengMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHouTui,
      @NonNull ImageView ivQianJin, @NonNull RecyclerView recyclerViewNumber,
      @NonNull TextView tvBiaoTi, @NonNull NoScrollViewPager viewPagerBottom,
      @NonNull NoScrollViewPager viewPagerTop) {
    this.rootView = rootView;
    this.ivHouTui = ivHouTui;
    this.ivQianJin = ivQianJin;
    this.recyclerViewNumber = recyclerViewNumber;
    this.tvBiaoTi = tvBiaoTi;
    this.viewPagerBottom = viewPagerBottom;
    this.viewPagerTop = viewPagerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeChengMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeChengMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ke_cheng_main, parent, false);
    // With attachToParent true, parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeChengMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivHouTui;
      ImageView ivHouTui = rootView.findViewById(id);
      if (ivHouTui == null) {
        break missingId;
      }

      id = R.id.ivQianJin;
      ImageView ivQianJin = rootView.findViewById(id);
      if (ivQianJin == null) {
        break missingId;
      }

      id = R.id.recyclerViewNumber;
      RecyclerView recyclerViewNumber = rootView.findViewById(id);
      if (recyclerViewNumber == null) {
        break missingId;
      }

      id = R.id.tvBiaoTi;
      TextView tvBiaoTi = rootView.findViewById(id);
      if (tvBiaoTi == null) {
        break missingId;
      }

      id = R.id.viewPagerBottom;
      NoScrollViewPager viewPagerBottom = rootView.findViewById(id);
      if (viewPagerBottom == null) {
        break missingId;
      }

      // viewPagerTop is the last check, so it is reported only when all five earlier views were
      // found.
      id = R.id.viewPagerTop;
      NoScrollViewPager viewPagerTop = rootView.findViewById(id);
      if (viewPagerTop == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a LinearLayout for this cast.
      return new ActivityKeChengMainBinding((LinearLayout) rootView, ivHouTui, ivQianJin,
          recyclerViewNumber, tvBiaoTi, viewPagerBottom, viewPagerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
