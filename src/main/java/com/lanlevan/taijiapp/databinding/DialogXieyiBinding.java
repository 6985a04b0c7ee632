/*
 * Wraps the dialog_xieyi layout, whose LinearLayout root holds a close ImageView, two TextViews
 * (tvLeft, tvRight) and a WebView. The inflate overloads build the tree and pass it to bind. bind
 * checks the four ids in order and constructs the object only when every one is found, so callers
 * can load content into webView and set listeners without null checks.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class DialogXieyiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * The view with id webView must be a WebView. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance has passed bind's checks and holds four non-null views.
   */
  private DialogXieyiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXieyiBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXieyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It is done with addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_xieyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXieyiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run ivClose, tvLeft, tvRight, webView. The first null breaks out with id still set,
    // so only that id is reported even if later ones are also missing.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogXieyiBinding((LinearLayout) rootView, ivClose, tvLeft, tvRight, webView);
    }
    // Turns the failed id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
