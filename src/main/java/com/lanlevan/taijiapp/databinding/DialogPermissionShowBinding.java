/*
 * Wraps the dialog_permission_show layout: a FrameLayout root holding two TextViews (btnBuy,
 * btnDh), an ImageView (close) and a TextView (con). The inflate overloads build the tree and hand
 * it to bind. bind confirms each of the four ids is present before calling the private
 * constructor. It uses the same ids and types as DialogSingleShowBinding, but inflates a different
 * layout.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class DialogPermissionShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnDh;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView con;

  /**
   * Private, so a binding exists only after bind has found all four children.
   */
  private DialogPermissionShowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBuy,
      @NonNull TextView btnDh, @NonNull ImageView close, @NonNull TextView con) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnDh = btnDh;
    this.close = close;
    this.con = con;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionShowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout parameters from a parent and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_permission_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionShowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. The
    // order is btn_buy, btn_dh, close, con.
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_dh;
      TextView btnDh = rootView.findViewById(id);
      if (btnDh == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.con;
      TextView con = rootView.findViewById(id);
      if (con == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogPermissionShowBinding((FrameLayout) rootView, btnBuy, btnDh, close, con);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
