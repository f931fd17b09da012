// Stand-in for MaterialRefreshLayout's listener (not served by any registry).
package com.cjj;

public abstract class MaterialRefreshListener {
    /**
     * The library's listener also has onRefreshLoadMore.
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
