/*
 * Binds activity_pan_duan, whose LinearLayout root must contain one NoScrollViewPager2 with id
 * viewPager. Both inflate overloads route the inflated root to bind, which returns a binding only
 * when that view is found and otherwise throws a NullPointerException naming the id.
 */
package com.lanlevan.taijiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlevan.taijiapp.R;
import com.lanlevan.taijiapp.view.NoScrollViewPager2;

// ===== 判断页布局绑定（activity_pan_duan.xml）=====
public final class ActivityPanDuanBinding implements ViewBinding {
    /**
     * Cast from the view handed to bind; a root of another type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    // 不可滑动的 ViewPager2
    public final NoScrollViewPager2 viewPager;

    private ActivityPanDuanBinding(
            @NonNull LinearLayout rootView,
            @NonNull NoScrollViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPanDuanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanDuanBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is not asked to attach; addView below does it, and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pan_duan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanDuanBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            NoScrollViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
            // With one required view, this is the only check that can send control to the
            // exception.
            if (viewPager == null) {
                id = R.id.viewPager;
                break missingId;
            }
            return new ActivityPanDuanBinding(
                    (LinearLayout) rootView,
                    viewPager
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
