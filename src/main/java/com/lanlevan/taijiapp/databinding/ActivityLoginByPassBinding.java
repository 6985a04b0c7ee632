/*
 * Binds the password login layout: bind resolves two EditText inputs and eight TextView entries
 * under a FrameLayout root and passes them to the private constructor. The lookups run in a fixed
 * order inside a labeled block, and the first null result records its id and breaks out, so the
 * thrown exception names only that first missing view. A binding comes back only after all ten
 * lookups succeed, which lets callers use every public field without null checks. The one-argument
 * inflate delegates to the three-argument one, which in turn delegates to bind.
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

// ===== 账号密码登录页布局绑定（activity_login_by_pass.xml）=====
public final class ActivityLoginByPassBinding implements ViewBinding {
    /**
     * Holds the same object that was passed to bind; getRoot hands it back unchanged, typed as
     * FrameLayout.
     */
    private final FrameLayout rootView;

    // 登录密码输入框
    public final EditText etPass;
    // 手机号输入框
    public final EditText etPhone;
    // 忘记密码入口
    public final TextView tvForgetPass;
    // 去注册入口
    public final TextView tvGoRegister;
    // 登录按钮
    public final TextView tvLogin;
    // 手机号登录入口
    public final TextView tvLoginByPhone;
    // 微信登录入口
    public final TextView tvLoginByWeiXin;
    // 同意协议入口
    public final TextView tvTongYi;
    // 协议入口
    public final TextView tvXieYi;
    // 用户协议入口
    public final TextView tvXieYiOfUser;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private ActivityLoginByPassBinding(
            @NonNull FrameLayout rootView,
            @NonNull EditText etPass,
            @NonNull EditText etPhone,
            @NonNull TextView tvForgetPass,
            @NonNull TextView tvGoRegister,
            @NonNull TextView tvLogin,
            @NonNull TextView tvLoginByPhone,
            @NonNull TextView tvLoginByWeiXin,
            @NonNull TextView tvTongYi,
            @NonNull TextView tvXieYi,
            @NonNull TextView tvXieYiOfUser
    ) {
        this.rootView = rootView;
        this.etPass = etPass;
        this.etPhone = etPhone;
        this.tvForgetPass = tvForgetPass;
        this.tvGoRegister = tvGoRegister;
        this.tvLogin = tvLogin;
        this.tvLoginByPhone = tvLoginByPhone;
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
    public static ActivityLoginByPassBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginByPassBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The flag is not forwarded to the inflater: parent is used only for layout params and the
        // addView below attaches the root, which needs parent to be non-null when the flag is
        // true.
        View root = inflater.inflate(R.layout.activity_login_by_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginByPassBinding bind(@NonNull View rootView) {
        // Set only on a break path. The code after the block can read it because the block's
        // normal end is a return, so the only way there is through a break that has just assigned
        // id.
        int id;
        missingId:
        {
            // findViewById also matches rootView itself and any descendant, so the first view in
            // the tree with this id is taken.
            EditText etPass = rootView.findViewById(R.id.etPass);
            if (etPass == null) {
                id = R.id.etPass;
                break missingId;
            }
            EditText etPhone = rootView.findViewById(R.id.etPhone);
            if (etPhone == null) {
                id = R.id.etPhone;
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
            TextView tvLoginByPhone = rootView.findViewById(R.id.tvLoginByPhone);
            if (tvLoginByPhone == null) {
                id = R.id.tvLoginByPhone;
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
            // Reached only when all ten lookups returned a view; e.g. if tvTongYi were absent, the
            // break after its check would skip tvXieYi, tvXieYiOfUser and this constructor.
            return new ActivityLoginByPassBinding(
                    (FrameLayout) rootView,
                    etPass,
                    etPhone,
                    tvForgetPass,
                    tvGoRegister,
                    tvLogin,
                    tvLoginByPhone,
                    tvLoginByWeiXin,
                    tvTongYi,
                    tvXieYi,
                    tvXieYiOfUser
            );
        }
        // getResourceName gives the full name in package:type/entry form for the message, e.g.
        // "com.lanlevan.taijiapp:id/etPass".
        String missingId = rootView.getResources().getResourceName(id);
        // A mismatch between layout and ids shows up here at bind time instead of as a null field
        // later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
