/*
 * Wraps the dialog_verity_show layout: a FrameLayout root holding a commit TextView, a close
 * ImageView, an EditText named input and a title TextView. The inflate overloads create the tree
 * and pass it to bind. bind finds each child by id and builds the object only when all four exist,
 * so callers can read the input's text and set listeners without null checks.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class DialogVerityShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView close;

  /**
   * Typed as EditText, so the view with id input must be an EditText. Otherwise the assignment in
   * bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView title;

  /**
   * Private, which leaves bind, with its checks, as the only way to create an instance.
   */
  private DialogVerityShowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCommit,
      @NonNull ImageView close, @NonNull EditText input, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.close = close;
    this.input = input;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerityShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerityShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attaching happens by hand with addView. That requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_verity_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerityShowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups go btn_commit, close, input, title. A break leaves id set to the first one not
    // found, and that id is what gets reported.
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new DialogVerityShowBinding((FrameLayout) rootView, btnCommit, close, input, title);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
