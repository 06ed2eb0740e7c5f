/*
 * Paged list fragment. The subclass layout must hold the refresh layout and list ids looked up
 * here, getData loads page pageIndex, and the result must come back through httpListener.
 * Scrolling to the bottom raises pageIndex and loads, and pull-down resets it to 1. The loading
 * flag keeps a scroll from starting a second page request while one is running.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

import java.util.List;

/** 分页列表：第一页为 1，滑到底加载下一页，下拉从第一页刷新 */
public abstract class BaseRefreshFragment extends BaseFragment {
    protected int pageIndex = 1;
    private boolean loading, noMore;
    private SwipeRefreshLayout refreshLayout;

    protected BaseHttpListener httpListener = new BaseHttpListener() {
        @Override
        public void success(Object data) {
            // Both the success and error paths clear loading and both spinners before handing the
            // result over.
            loading = false;
            refreshLayout.setRefreshing(false);
            removeLoadLayout();
            // Only an empty List stops further paging; any other result type or a non-empty list
            // allows it again.
            noMore = data instanceof List && ((List<?>) data).isEmpty();
            onSuccess(pageIndex == 1, data);
        }

        @Override
        public void error(String msg) {
            loading = false;
            refreshLayout.setRefreshing(false);
            removeLoadLayout();
            // Undoes the increment made by the scroll so the same page is asked for again. For
            // example, a failed page 3 leaves pageIndex at 2, and the next bottom scroll requests
            // 3.
            if (pageIndex > 1) pageIndex--;
            onFailure(msg);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated runs initData, because the listener's callbacks use
        // it.
        refreshLayout = view.findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            loading = true;
            getData();
        });
        RecyclerView list = view.findViewById(R.id.rlv_refresh);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom of the list is reached.
                if (dy > 0 && !loading && !noMore && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    pageIndex++;
                    getData();
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    protected void closeRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean refresh, Object data);

    protected abstract void onFailure(String msg);
}
