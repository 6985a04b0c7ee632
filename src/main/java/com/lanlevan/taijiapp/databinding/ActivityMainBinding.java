/*
 * Binds the main screen layout: a LinearLayout root holding a FrameLayout container and four
 * LinearLayout navigation items. bind finds the container first and then llAll, llShouYe, llWoDe
 * and llZhiNan, stopping at the first absent id and throwing with its resource name. When all five
 * are present it passes them to the private constructor. Both inflate overloads inflate
 * activity_main and hand the root to bind.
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

// ===== 主页面布局绑定（activity_main.xml）=====
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, unlike the FrameLayout roots of the login bindings; bind casts the
     * given view to this type.
     */
    private final LinearLayout rootView;

    // 底部导航容器
    public final LinearLayout llAll;
    // 首页导航
    public final LinearLayout llShouYe;
    // 我的导航
    public final LinearLayout llWoDe;
    // 指南导航
    public final LinearLayout llZhiNan;
    // Fragment 承载容器
    public final FrameLayout frameLayout;

    /**
     * The parameter order (frameLayout first, then the four LinearLayouts) differs from the field
     * declaration order. Each value is stored by name, so only call sites must follow this order.
     */
    private ActivityMainBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout frameLayout,
            @NonNull LinearLayout llAll,
            @NonNull LinearLayout llShouYe,
            @NonNull LinearLayout llWoDe,
            @NonNull LinearLayout llZhiNan
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.llAll = llAll;
        this.llShouYe = llShouYe;
        this.llWoDe = llWoDe;
        this.llZhiNan = llZhiNan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only shapes layout params; the explicit addView below needs parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Assigned right before each break; the block otherwise returns, so id is set whenever the
        // lines after it run.
        int id;
        missingId:
        {
            // Fragment 容器
            FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout);
            // A missing container stops the lookups here, so the navigation items are not
            // searched.
            if (frameLayout == null) {
                id = R.id.frameLayout;
                break missingId;
            }
            // 底部导航容器
            LinearLayout llAll = rootView.findViewById(R.id.llAll);
            if (llAll == null) {
                id = R.id.llAll;
                break missingId;
            }
            // 首页
            LinearLayout llShouYe = rootView.findViewById(R.id.llShouYe);
            if (llShouYe == null) {
                id = R.id.llShouYe;
                break missingId;
            }
            // 我的
            LinearLayout llWoDe = rootView.findViewById(R.id.llWoDe);
            if (llWoDe == null) {
                id = R.id.llWoDe;
                break missingId;
            }
            // 指南
            LinearLayout llZhiNan = rootView.findViewById(R.id.llZhiNan);
            if (llZhiNan == null) {
                id = R.id.llZhiNan;
                break missingId;
            }
            return new ActivityMainBinding(
                    (LinearLayout) rootView,
                    frameLayout,
                    llAll,
                    llShouYe,
                    llWoDe,
                    llZhiNan
            );
        }
        // The message carries the full resource name, e.g. "com.lanlevan.taijiapp:id/llAll".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries only the first missing id, even if later lookups would also fail.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
