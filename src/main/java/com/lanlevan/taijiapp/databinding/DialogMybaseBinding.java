/*
 * Wraps the dialog_mybase layout, whose root is a LinearLayout, and exposes one ImageView and four
 * TextViews as public fields. The inflate overloads build the view tree and pass it to bind. bind
 * checks each child by id and builds the object only when all five exist. A missing child ends in
 * a NullPointerException that names the id.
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

public final class DialogMybaseBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, so the LinearLayout root is fixed for the life of the
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMessageTwo;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRight;

  /**
   * Only bind calls this, after each view has been found, so none of the fields can be null.
   */
  private DialogMybaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvLeft, @NonNull TextView tvMessageTwo, @NonNull TextView tvMiddle,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvLeft = tvLeft;
    this.tvMessageTwo = tvMessageTwo;
    this.tvMiddle = tvMiddle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMybaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMybaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and attaching happens only through addView
    // below. A true attachToParent with a null parent fails on that call.
    View root = inflater.inflate(R.layout.dialog_mybase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMybaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order ivClose, tvLeft, tvMessageTwo, tvMiddle, tvRight. When several are
    // missing, only the first in that order is reported. For example, if both tvLeft and tvRight
    // are absent, the message names tvLeft.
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

      id = R.id.tvMessageTwo;
      TextView tvMessageTwo = rootView.findViewById(id);
      if (tvMessageTwo == null) {
        break missingId;
      }

      id = R.id.tvMiddle;
      TextView tvMiddle = rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root passed in is some other
      // view type.
      return new DialogMybaseBinding((LinearLayout) rootView, ivClose, tvLeft, tvMessageTwo,
          tvMiddle, tvRight);
    }
    // id still holds the failed lookup's id at this point, and getResourceName makes it readable
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
