/*
 * Binds the item_kecheng_number layout, a FrameLayout root holding one TextView. inflate builds
 * the tree from R.layout.item_kecheng_number, and bind looks up the TextView under R.id.tv and
 * stores it as tvText with the root.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ItemKechengNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.tv, not an ID named after the field.
   */
  @NonNull
  public final TextView tvText;

  private ItemKechengNumberBinding(@NonNull FrameLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKechengNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKechengNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root that bind
    // expects; the manual addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kecheng_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKechengNumberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView tvText = rootView.findViewById(R.id.tv);
      if (tvText == null) {
        id = R.id.tv;
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemKechengNumberBinding((FrameLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
