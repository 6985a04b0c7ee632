/*
 * Wraps the dialog_fenxiang layout in an object whose public fields point straight at its child
 * views, so callers need no lookups of their own. Both inflate overloads end in bind, which finds
 * each required child by id and stops at the first one that is absent. Only when all nine are
 * found does bind call the private constructor, so every instance holds non-null references. The
 * root must be a FrameLayout, and getRoot returns it for adding to a window or parent.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

public final class DialogFenxiangBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so the root cannot be replaced after binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivErWeiMa;

  /**
   * Filled from the id ivImg, not ivPic, so the layout must keep that id even though the field
   * name differs.
   */
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llPengYouQuan;

  @NonNull
  public final LinearLayout llQQHaoYou;

  @NonNull
  public final LinearLayout llQQKongJian;

  @NonNull
  public final LinearLayout llWeiXin;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only way in, and bind has already checked every argument for null.
   */
  private DialogFenxiangBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivClose, @NonNull ImageView ivErWeiMa, @NonNull ImageView ivPic,
      @NonNull LinearLayout llPengYouQuan, @NonNull LinearLayout llQQHaoYou,
      @NonNull LinearLayout llQQKongJian, @NonNull LinearLayout llWeiXin,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.ivErWeiMa = ivErWeiMa;
    this.ivPic = ivPic;
    this.llPengYouQuan = llPengYouQuan;
    this.llQQHaoYou = llQQHaoYou;
    this.llQQKongJian = llQQKongJian;
    this.llWeiXin = llWeiXin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFenxiangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is built without a parent's layout parameters
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFenxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so parent only supplies layout parameters here
    // and attaching is done by hand below. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fenxiang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFenxiangBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the error path while id
    // still holds the id that failed. For example, if cardView and ivClose are found but ivErWeiMa
    // is not, id is R.id.ivErWeiMa when the exception is built.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivErWeiMa;
      ImageView ivErWeiMa = rootView.findViewById(id);
      if (ivErWeiMa == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llPengYouQuan;
      LinearLayout llPengYouQuan = rootView.findViewById(id);
      if (llPengYouQuan == null) {
        break missingId;
      }

      id = R.id.llQQHaoYou;
      LinearLayout llQQHaoYou = rootView.findViewById(id);
      if (llQQHaoYou == null) {
        break missingId;
      }

      id = R.id.llQQKongJian;
      LinearLayout llQQKongJian = rootView.findViewById(id);
      if (llQQKongJian == null) {
        break missingId;
      }

      id = R.id.llWeiXin;
      LinearLayout llWeiXin = rootView.findViewById(id);
      if (llWeiXin == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogFenxiangBinding((FrameLayout) rootView, cardView, ivClose, ivErWeiMa, ivPic,
          llPengYouQuan, llQQHaoYou, llQQKongJian, llWeiXin, tvName);
    }
    // Reached only through a break, and turns the numeric id into its resource name so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
