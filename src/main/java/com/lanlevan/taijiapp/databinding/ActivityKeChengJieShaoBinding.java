/*
 * Binds the activity_ke_cheng_jie_shao layout, whose root is a FrameLayout, to a Banner, a WebView
 * and a tvCommit text view. The inflate overloads create that tree and pass it to bind, which
 * checks the three ids in order and throws naming the first absent one.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;
import com.youth.banner.Banner;

public final class ActivityKeChengJieShaoBinding implements ViewBinding {
  /**
   * A FrameLayout rather than a LinearLayout, so getRoot returns a FrameLayout and bind casts to
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final WebView webView;

  private ActivityKeChengJieShaoBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull TextView tvCommit, @NonNull WebView webView) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvCommit = tvCommit;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeChengJieShaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeChengJieShaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only affects how the root's layout attributes are resolved;
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_ke_cheng_jie_shao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeChengJieShaoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // webView is checked last, so a layout missing both banner and webView reports banner.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with a ClassCastException if the layout's root is of another
      // type.
      return new ActivityKeChengJieShaoBinding((FrameLayout) rootView, banner, tvCommit, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
