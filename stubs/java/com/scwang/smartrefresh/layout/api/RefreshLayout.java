// Stand-in for SmartRefreshLayout v1 (not served by any registry): the layout as its listeners and creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: [0] header/footer background, [1] their text colour. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);
}
