// Stand-in for BaseRecyclerViewAdapterHelper 3.x (no registry here serves it): marks an adapter that can load more; nothing here loads more.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
