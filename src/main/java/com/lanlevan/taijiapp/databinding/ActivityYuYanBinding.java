/*
 * Ties the tvTongYi text and the WebView of the activity_yu_yan layout to fields. The inflate
 * methods inflate that layout and pass the root to bind. bind finds both views or throws naming
 * the first missing ID.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ActivityYuYanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTongYi;

  /**
   * A platform WebView. The view under this ID must be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private ActivityYuYanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTongYi,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.tvTongYi = tvTongYi;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYuYanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYuYanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yu_yan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYuYanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tvTongYi;
      TextView tvTongYi = rootView.findViewById(id);
      if (tvTongYi == null) {
        break missingId;
      }

      // Checked only after tvTongYi was found, so a layout missing both reports tvTongYi.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ActivityYuYanBinding((LinearLayout) rootView, tvTongYi, webView);
    }
    // getResourceName gives the package-qualified name of whichever ID id last held.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
