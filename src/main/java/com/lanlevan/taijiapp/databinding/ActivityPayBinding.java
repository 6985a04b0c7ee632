/*
 * Binds activity_pay, a NestedScrollView root holding two LinearLayout payment containers, a
 * commit TextView, a money TextView and a ScrollviewWeb. bind looks up the five views in its own
 * order, starting with llALiPay, and throws a NullPointerException naming the first one that is
 * absent. Only when all are found does it build the binding. Both inflate overloads inflate the
 * layout and pass its root to bind.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.ScrollviewWeb;

// ===== 支付页布局绑定（activity_pay.xml）=====
public final class ActivityPayBinding implements ViewBinding {
    /**
     * The root is typed as NestedScrollView and bind casts the given view to it, so a layout with
     * a different root type fails with ClassCastException.
     */
    private final NestedScrollView rootView;

    // 微信支付容器
    public final LinearLayout llWeiXinPay;
    // 支付宝支付容器
    public final LinearLayout llALiPay;
    // 提交支付按钮
    public final TextView tvCommit;
    // 支付金额展示
    public final TextView tvMoney;
    // 页面内嵌 WebView
    public final ScrollviewWeb webView;

    /**
     * Takes llWeiXinPay before llALiPay, the reverse of bind's lookup order; bind passes the
     * locals by name, so each value lands in the right field.
     */
    private ActivityPayBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout llWeiXinPay,
            @NonNull LinearLayout llALiPay,
            @NonNull TextView tvCommit,
            @NonNull TextView tvMoney,
            @NonNull ScrollviewWeb webView
    ) {
        this.rootView = rootView;
        this.llWeiXinPay = llWeiXinPay;
        this.llALiPay = llALiPay;
        this.tvCommit = tvCommit;
        this.tvMoney = tvMoney;
        this.webView = webView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is handled by addView below instead of by the inflater, which would otherwise
        // return parent rather than the layout root; parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // 支付宝支付容器
            LinearLayout llALiPay = rootView.findViewById(R.id.llALiPay);
            // Checked first, so when both payment containers are missing the exception names
            // llALiPay.
            if (llALiPay == null) {
                id = R.id.llALiPay;
                break missingId;
            }
            // 微信支付容器
            LinearLayout llWeiXinPay = rootView.findViewById(R.id.llWeiXinPay);
            if (llWeiXinPay == null) {
                id = R.id.llWeiXinPay;
                break missingId;
            }
            // 提交支付按钮
            TextView tvCommit = rootView.findViewById(R.id.tvCommit);
            if (tvCommit == null) {
                id = R.id.tvCommit;
                break missingId;
            }
            // 支付金额展示
            TextView tvMoney = rootView.findViewById(R.id.tvMoney);
            if (tvMoney == null) {
                id = R.id.tvMoney;
                break missingId;
            }
            // 内嵌 WebView
            ScrollviewWeb webView = rootView.findViewById(R.id.webView);
            if (webView == null) {
                id = R.id.webView;
                break missingId;
            }
            // All five locals are non-null here; this call is the only exit from the block that is
            // not a break.
            return new ActivityPayBinding(
                    (NestedScrollView) rootView,
                    llWeiXinPay,
                    llALiPay,
                    tvCommit,
                    tvMoney,
                    webView
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
