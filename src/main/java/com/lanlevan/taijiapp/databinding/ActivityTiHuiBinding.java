/*
 * Inflates or binds R.layout.activity_ti_hui and exposes one EditText (etReamek) and six TextViews
 * from a LinearLayout root. The inflate overloads pass the inflated root to bind. bind resolves
 * the seven children by id in a fixed order and either returns a holder with every field set or
 * throws for the first missing id.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class ActivityTiHuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReamek;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLaoShi;

  @NonNull
  public final TextView tvStarOne;

  @NonNull
  public final TextView tvStarThree;

  @NonNull
  public final TextView tvStarTwo;

  private ActivityTiHuiBinding(@NonNull LinearLayout rootView, @NonNull EditText etReamek,
      @NonNull TextView tvCommit, @NonNull TextView tvFinish, @NonNull TextView tvLaoShi,
      @NonNull TextView tvStarOne, @NonNull TextView tvStarThree, @NonNull TextView tvStarTwo) {
    this.rootView = rootView;
    this.etReamek = etReamek;
    this.tvCommit = tvCommit;
    this.tvFinish = tvFinish;
    this.tvLaoShi = tvLaoShi;
    this.tvStarOne = tvStarOne;
    this.tvStarThree = tvStarThree;
    this.tvStarTwo = tvStarTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiHuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiHuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without being attached to, keeping the inflated root as
    // the return value. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ti_hui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiHuiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etReamek, tvCommit, tvFinish, tvLaoShi, tvStarOne, tvStarThree, tvStarTwo. id is
    // updated before each, so a break leaves it on the absent one.
    missingId: {
      id = R.id.etReamek;
      // The view under this id must actually be an EditText. Otherwise the implicit cast on
      // assignment throws ClassCastException before the null check runs.
      EditText etReamek = rootView.findViewById(id);
      if (etReamek == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvLaoShi;
      TextView tvLaoShi = rootView.findViewById(id);
      if (tvLaoShi == null) {
        break missingId;
      }

      id = R.id.tvStarOne;
      TextView tvStarOne = rootView.findViewById(id);
      if (tvStarOne == null) {
        break missingId;
      }

      id = R.id.tvStarThree;
      TextView tvStarThree = rootView.findViewById(id);
      if (tvStarThree == null) {
        break missingId;
      }

      id = R.id.tvStarTwo;
      TextView tvStarTwo = rootView.findViewById(id);
      if (tvStarTwo == null) {
        break missingId;
      }

      // tvStarOne, tvStarThree and tvStarTwo are all TextViews, so only matching this argument
      // order to the constructor keeps each field bound to its own view.
      return new ActivityTiHuiBinding((LinearLayout) rootView, etReamek, tvCommit, tvFinish,
          tvLaoShi, tvStarOne, tvStarThree, tvStarTwo);
    }
    // Converting the id to its resource name makes the message identify which of the seven views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
