/*
 * Wraps the dialog_single_show layout: a FrameLayout root with the TextViews btnBuy, btnDh and con
 * and the ImageView close. Inflating or binding an existing view both go through bind. bind checks
 * the four children in a fixed order and creates the object only if all are present. Otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class DialogSingleShowBinding implements ViewBinding {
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
   * Reachable only from bind, so the four public fields are never null once an instance exists.
   */
  private DialogSingleShowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBuy,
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
  public static DialogSingleShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_single_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleShowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first lookup that returns null breaks out of the block, skipping the constructor. id
    // then still holds that view's id, for example R.id.close if btn_buy and btn_dh were found.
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

      // The root is cast to FrameLayout, so any other root type throws ClassCastException.
      return new DialogSingleShowBinding((FrameLayout) rootView, btnBuy, btnDh, close, con);
    }
    // Turns the numeric id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
