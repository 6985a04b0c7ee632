/*
 * Binds the item_shebei layout, whose root is itself a TextView, so bind does no child lookup. It
 * only casts the root and stores it both as the root and as tvText.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ItemShebeiBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so changes through either affect one view.
   */
  @NonNull
  public final TextView tvText;

  private ItemShebeiBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShebeiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShebeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shebei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShebeiBinding bind(@NonNull View rootView) {
    // With no child IDs to report, a null root is the only failure checked, giving an exception
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the layout root is not a TextView.
    TextView tvText = (TextView) rootView;

    return new ItemShebeiBinding((TextView) rootView, tvText);
  }
}
