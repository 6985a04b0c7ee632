/*
 * Binds the registration layout: five EditText inputs (city, code, password, repeated password,
 * phone) and two TextView buttons under a LinearLayout root. bind looks up the seven views
 * starting with city, records the id of the first one not found and throws a NullPointerException
 * with its resource name. Only when all are present does it call the private constructor. Both
 * inflate overloads inflate activity_register and hand the root to bind, so every public field of
 * a returned binding is non-null.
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

// ===== 注册页布局绑定（activity_register.xml）=====
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a root that is not a LinearLayout makes bind throw
     * ClassCastException.
     */
    private final LinearLayout rootView;

    // 城市输入框
    public final EditText city;
    // 验证码输入框
    public final EditText etCode;
    // 密码输入框
    public final EditText etPass;
    // 确认密码输入框
    public final EditText etPassTwo;
    // 手机号输入框
    public final EditText etPhone;
    // 获取验证码按钮
    public final TextView tvCode;
    // 提交按钮
    public final TextView tvCommit;

    /**
     * Takes the seven views in lookup order; it is private, so bind is the only caller.
     */
    private ActivityRegisterBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText city,
            @NonNull EditText etCode,
            @NonNull EditText etPass,
            @NonNull EditText etPassTwo,
            @NonNull EditText etPhone,
            @NonNull TextView tvCode,
            @NonNull TextView tvCommit
    ) {
        this.rootView = rootView;
        this.city = city;
        this.etCode = etCode;
        this.etPass = etPass;
        this.etPassTwo = etPassTwo;
        this.etPhone = etPhone;
        this.tvCode = tvCode;
        this.tvCommit = tvCommit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no container layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is done by addView below rather than by the inflater, so the returned root is
        // the layout's own; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Assigned only right before a break; since the block ends in a return, id is set whenever
        // the lines after the block run.
        int id;
        missingId:
        {
            // 城市输入框
            EditText city = rootView.findViewById(R.id.city);
            // If city is among the missing views, it is the one reported.
            if (city == null) {
                id = R.id.city;
                break missingId;
            }
            // 验证码
            EditText etCode = rootView.findViewById(R.id.etCode);
            if (etCode == null) {
                id = R.id.etCode;
                break missingId;
            }
            // 密码
            EditText etPass = rootView.findViewById(R.id.etPass);
            if (etPass == null) {
                id = R.id.etPass;
                break missingId;
            }
            // 确认密码
            EditText etPassTwo = rootView.findViewById(R.id.etPassTwo);
            if (etPassTwo == null) {
                id = R.id.etPassTwo;
                break missingId;
            }
            // 手机号
            EditText etPhone = rootView.findViewById(R.id.etPhone);
            if (etPhone == null) {
                id = R.id.etPhone;
                break missingId;
            }
            // 获取验证码按钮
            TextView tvCode = rootView.findViewById(R.id.tvCode);
            if (tvCode == null) {
                id = R.id.tvCode;
                break missingId;
            }
            // 提交按钮
            TextView tvCommit = rootView.findViewById(R.id.tvCommit);
            if (tvCommit == null) {
                id = R.id.tvCommit;
                break missingId;
            }
            // Reached only after all seven checks pass; e.g. a missing etPassTwo would break out
            // before etPhone, tvCode and tvCommit are searched.
            return new ActivityRegisterBinding(
                    (LinearLayout) rootView,
                    city,
                    etCode,
                    etPass,
                    etPassTwo,
                    etPhone,
                    tvCode,
                    tvCommit
            );
        }
        // The full resource name replaces the bare int in the message, e.g.
        // "com.lanlevan.taijiapp:id/city".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
