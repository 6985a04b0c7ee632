/*
 * Binds the item_zhinan layout. inflate builds the tree, and bind finds an ImageView, a nested
 * LinearLayout, a TextView and a MyWebView in that order, then wraps them with the LinearLayout
 * root. llTitle is a child found by R.id.llTitle, separate from the root. ivPic comes from
 * R.id.ivRight and tvTitle from R.id.tvName.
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
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.MyWebView;

public final class ItemZhinanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MyWebView webView;

  private ItemZhinanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull LinearLayout llTitle, @NonNull TextView tvTitle, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhinanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhinanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the layout root as the returned view; the manual addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zhinan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhinanBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // ivPic is read from R.id.ivRight; when several views are missing, only this first one is
      // named.
      ImageView ivPic = rootView.findViewById(R.id.ivRight);
      if (ivPic == null) {
        id = R.id.ivRight;
        break missingId;
      }
      // Found by lookup rather than reused from the root, so the layout needs a LinearLayout under
      // R.id.llTitle.
      LinearLayout llTitle = rootView.findViewById(R.id.llTitle);
      if (llTitle == null) {
        id = R.id.llTitle;
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tvName);
      if (tvTitle == null) {
        id = R.id.tvName;
        break missingId;
      }
      MyWebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemZhinanBinding((LinearLayout) rootView, ivPic, llTitle, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
