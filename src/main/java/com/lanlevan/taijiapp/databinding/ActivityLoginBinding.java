/*
 * Wraps the inflated login layout so callers reach its FrameLayout root and two LinearLayout
 * entries through typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up each required view by id. It calls the private constructor only when both are
 * found, so every field of a returned binding is non-null.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

// ===== 登录页布局绑定（activity_login.xml）=====
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The view given to bind, cast to FrameLayout; a layout whose root is another type makes bind
     * throw ClassCastException.
     */
    private final FrameLayout rootView;

    // 手机号登录入口
    public final LinearLayout llLoginByPhone;
    // 微信登录入口
    public final LinearLayout llLoginByWeiXin;

    private ActivityLoginBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout llLoginByPhone,
            @NonNull LinearLayout llLoginByWeiXin
    ) {
        this.rootView = rootView;
        this.llLoginByPhone = llLoginByPhone;
        this.llLoginByWeiXin = llLoginByWeiXin;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here and attaching is done below, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the remaining lookups and reaches the exception
        // code with id set to the first view not found.
        missingId:
        {
            // 手机号登录
            LinearLayout llLoginByPhone = rootView.findViewById(R.id.llLoginByPhone);
            if (llLoginByPhone == null) {
                id = R.id.llLoginByPhone;
                break missingId;
            }
            // 微信登录
            LinearLayout llLoginByWeiXin = rootView.findViewById(R.id.llLoginByWeiXin);
            if (llLoginByWeiXin == null) {
                id = R.id.llLoginByWeiXin;
                break missingId;
            }
            return new ActivityLoginBinding(
                    (FrameLayout) rootView,
                    llLoginByPhone,
                    llLoginByWeiXin
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
