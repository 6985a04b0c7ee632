/*
 * Binds the layout_toast layout, a FrameLayout root holding one TextView found under R.id.content
 * and stored as content. inflate builds the tree and bind wraps it.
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

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * R is the app's generated class, so R.id.content is this layout's own ID, not
   * android.R.id.content.
   */
  @NonNull
  public final TextView content;

  private LayoutToastBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutToastBinding((FrameLayout) rootView, content);
    }
    // getResourceName gives the full name, package:id/content, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
