// Stand-in for SmartRefreshLayout v1 (not served by any registry): builds the footer of every new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.view.View;

public interface DefaultRefreshFooterCreater {
    View createRefreshFooter(Context context, RefreshLayout layout);
}
