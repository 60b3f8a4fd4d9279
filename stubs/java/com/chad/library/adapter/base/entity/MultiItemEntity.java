// Stand-in for BaseRecyclerViewAdapterHelper 3.x (no registry here serves it): an item whose type picks its layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
