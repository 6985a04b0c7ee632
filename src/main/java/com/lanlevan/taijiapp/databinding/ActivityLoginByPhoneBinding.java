/*
 * Binds the phone login layout, which has a code input and a code button beside the login,
 * register, password-login, WeiXin and agreement entries. bind looks up eleven children, two
 * EditText and nine TextView, in a fixed order inside a labeled block and builds the binding only
 * if none is missing. Otherwise it throws with the resource name of the first absent id. Both
 * inflate overloads inflate activity_login_by_phone and pass the result to bind, so bind is the
 * one place where the layout is checked against the fields.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;

// ===== 手机号登录页布局绑定（activity_login_by_phone.xml）=====
public final class ActivityLoginByPhoneBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; if the layout's root is not a FrameLayout, bind throws
     * ClassCastException, and only after all lookups have succeeded.
     */
    private final FrameLayout rootView;

    // 验证码输入框
    public final EditText etCode;
    // 手机号输入框
    public final EditText etPhone;
    // 获取验证码按钮
    public final TextView tvCode;
    // 忘记密码
    public final TextView tvForgetPass;
    // 去注册
    public final TextView tvGoRegister;
    // 登录按钮
    public final TextView tvLogin;
    // 密码登录入口
    public final TextView tvLoginByPass;
    // 微信登录入口
    public final TextView tvLoginByWeiXin;
    // 同意协议
    public final TextView tvTongYi;
    // 协议
    public final TextView tvXieYi;
    // 用户协议
    public final TextView tvXieYiOfUser;

    /**
     * Stores the eleven views that have already been checked; private access leaves bind as the
     * only creator.
     */
    private ActivityLoginByPhoneBinding(
            @NonNull FrameLayout rootView,
            @NonNull EditText etCode,
            @NonNull EditText etPhone,
            @NonNull TextView tvCode,
            @NonNull TextView tvForgetPass,
            @NonNull TextView tvGoRegister,
            @NonNull TextView tvLogin,
            @NonNull TextView tvLoginByPass,
            @NonNull TextView tvLoginByWeiXin,
            @NonNull TextView tvTongYi,
            @NonNull TextView tvXieYi,
            @NonNull TextView tvXieYiOfUser
    ) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.tvCode = tvCode;
        this.tvForgetPass = tvForgetPass;
        this.tvGoRegister = tvGoRegister;
        this.tvLogin = tvLogin;
        this.tvLoginByPass = tvLoginByPass;
        this.tvLoginByWeiXin = tvLoginByWeiXin;
        this.tvTongYi = tvTongYi;
        this.tvXieYi = tvXieYi;
        this.tvXieYiOfUser = tvXieYiOfUser;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): a detached root without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginByPhoneBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching and then calling addView keeps bind working on the layout's
        // own root in both cases, since the inflater would return parent instead if asked to
        // attach. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_by_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginByPhoneBinding bind(@NonNull View rootView) {
        // Holds the id of the first view that was not found. Only the break paths assign it and
        // the labeled block ends in a return, so it is always set when read below.
        int id;
        missingId:
        {
            // Lookup order decides which id the exception reports; e.g. with both etCode and
            // tvLogin absent, only etCode is named.
            EditText etCode = rootView.findViewById(R.id.etCode);
            if (etCode == null) {
                id = R.id.etCode;
                break missingId;
            }
            EditText etPhone = rootView.findViewById(R.id.etPhone);
            if (etPhone == null) {
                id = R.id.etPhone;
                break missingId;
            }
            TextView tvCode = rootView.findViewById(R.id.tvCode);
            if (tvCode == null) {
                id = R.id.tvCode;
                break missingId;
            }
            TextView tvForgetPass = rootView.findViewById(R.id.tvForgetPass);
            if (tvForgetPass == null) {
                id = R.id.tvForgetPass;
                break missingId;
            }
            TextView tvGoRegister = rootView.findViewById(R.id.tvGoRegister);
            if (tvGoRegister == null) {
                id = R.id.tvGoRegister;
                break missingId;
            }
            TextView tvLogin = rootView.findViewById(R.id.tvLogin);
            if (tvLogin == null) {
                id = R.id.tvLogin;
                break missingId;
            }
            TextView tvLoginByPass = rootView.findViewById(R.id.tvLoginByPass);
            if (tvLoginByPass == null) {
                id = R.id.tvLoginByPass;
                break missingId;
            }
            TextView tvLoginByWeiXin = rootView.findViewById(R.id.tvLoginByWeiXin);
            if (tvLoginByWeiXin == null) {
                id = R.id.tvLoginByWeiXin;
                break missingId;
            }
            TextView tvTongYi = rootView.findViewById(R.id.tvTongYi);
            if (tvTongYi == null) {
                id = R.id.tvTongYi;
                break missingId;
            }
            TextView tvXieYi = rootView.findViewById(R.id.tvXieYi);
            if (tvXieYi == null) {
                id = R.id.tvXieYi;
                break missingId;
            }
            TextView tvXieYiOfUser = rootView.findViewById(R.id.tvXieYiOfUser);
            if (tvXieYiOfUser == null) {
                id = R.id.tvXieYiOfUser;
                break missingId;
            }
            // All eleven views are non-null at this point, matching the @NonNull parameters.
            return new ActivityLoginByPhoneBinding(
                    (FrameLayout) rootView,
                    etCode,
                    etPhone,
                    tvCode,
                    tvForgetPass,
                    tvGoRegister,
                    tvLogin,
                    tvLoginByPass,
                    tvLoginByWeiXin,
                    tvTongYi,
                    tvXieYi,
                    tvXieYiOfUser
            );
        }
        // Converts the int id to its full resource name for the message, e.g.
        // "com.lanlevan.taijiapp:id/etCode".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here stops a binding with a null field from ever reaching the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
