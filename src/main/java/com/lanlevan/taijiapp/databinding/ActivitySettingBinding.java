/*
 * Inflates or binds R.layout.activity_setting and holds six LinearLayout rows plus the
 * tvAppCachSize TextView, all under a LinearLayout root. The inflate overloads hand the inflated
 * view to bind. bind looks up the seven children by id in a fixed order and either returns a fully
 * populated holder or throws for the first id it cannot find.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangePass;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llQingKongCach;

  @NonNull
  public final LinearLayout llXieYi;

  @NonNull
  public final LinearLayout llXieYiOfYinSi;

  @NonNull
  public final LinearLayout llZuXiao;

  @NonNull
  public final TextView tvAppCachSize;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangePass, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llQingKongCach, @NonNull LinearLayout llXieYi,
      @NonNull LinearLayout llXieYiOfYinSi, @NonNull LinearLayout llZuXiao,
      @NonNull TextView tvAppCachSize) {
    this.rootView = rootView;
    this.llChangePass = llChangePass;
    this.llLogout = llLogout;
    this.llQingKongCach = llQingKongCach;
    this.llXieYi = llXieYi;
    this.llXieYiOfYinSi = llXieYiOfYinSi;
    this.llZuXiao = llZuXiao;
    this.tvAppCachSize = tvAppCachSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets the root's layout attributes resolve against it, while
    // attach false keeps the return value the layout root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // findViewById is generic, so the assignment casts the found view to the declared type. A view
    // with one of these ids that is not a LinearLayout raises ClassCastException at that
    // assignment rather than taking the null branch.
    missingId: {
      id = R.id.llChangePass;
      // Each block sets id before its lookup, so after a break id names exactly the view that was
      // absent.
      LinearLayout llChangePass = rootView.findViewById(id);
      if (llChangePass == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = rootView.findViewById(id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.llQingKongCach;
      LinearLayout llQingKongCach = rootView.findViewById(id);
      if (llQingKongCach == null) {
        break missingId;
      }

      id = R.id.llXieYi;
      LinearLayout llXieYi = rootView.findViewById(id);
      if (llXieYi == null) {
        break missingId;
      }

      id = R.id.llXieYiOfYinSi;
      LinearLayout llXieYiOfYinSi = rootView.findViewById(id);
      if (llXieYiOfYinSi == null) {
        break missingId;
      }

      id = R.id.llZuXiao;
      LinearLayout llZuXiao = rootView.findViewById(id);
      if (llZuXiao == null) {
        break missingId;
      }

      id = R.id.tvAppCachSize;
      TextView tvAppCachSize = rootView.findViewById(id);
      if (tvAppCachSize == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, llChangePass, llLogout,
          llQingKongCach, llXieYi, llXieYiOfYinSi, llZuXiao, tvAppCachSize);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
