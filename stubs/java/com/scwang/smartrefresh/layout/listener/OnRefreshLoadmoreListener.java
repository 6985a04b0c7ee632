// Stand-in for SmartRefreshLayout v1 (not served by any registry): both callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
