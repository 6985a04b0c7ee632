/*
 * Binds the item_xiaoxi layout. inflate builds the view tree, and bind looks up two TextViews and
 * a MyWebView and wraps them with the LinearLayout root. Two fields are read from IDs with other
 * names: tvName from R.id.tv_order_name and tvTime from R.id.tvGoodsPrice. The first absent view
 * ends binding with a NullPointerException naming its ID.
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
import com.lanlevan.taijiapp.view.MyWebView;

public final class ItemXiaoxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as MyWebView, so the view under R.id.webView must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MyWebView webView;

  private ItemXiaoxiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.webView = webView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXiaoxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXiaoxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attachToParent true then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_xiaoxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXiaoxiBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView tvName = rootView.findViewById(R.id.tv_order_name);
      if (tvName == null) {
        id = R.id.tv_order_name;
        break missingId;
      }
      // Lookups stop at the first null, so webView is never searched for when this view is
      // missing.
      TextView tvTime = rootView.findViewById(R.id.tvGoodsPrice);
      if (tvTime == null) {
        id = R.id.tvGoodsPrice;
        break missingId;
      }
      MyWebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemXiaoxiBinding((LinearLayout) rootView, tvName, tvTime, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
