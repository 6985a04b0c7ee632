/*
 * Binds the item_browse_main layout to a typed holder. inflate builds the view tree and passes its
 * root to bind, which finds the one TextView by R.id.textview and stores it with the root. bind
 * casts the root to LinearLayout, so a layout with another root type fails with
 * ClassCastException.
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

public final class ItemBrowseMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textview;

  private ItemBrowseMainBinding(@NonNull LinearLayout rootView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent, while a
    // non-null parent still supplies layout params. Attaching is then done by hand, so true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_browse_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView textview = rootView.findViewById(R.id.textview);
      if (textview == null) {
        id = R.id.textview;
        break missingId;
      }
      return new ItemBrowseMainBinding((LinearLayout) rootView, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
