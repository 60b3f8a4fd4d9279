/*
 * Exposes the holder's view, position and type through open methods that subclasses may override.
 */
package com.zennolor.mobile.puxinbaonews.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class NBViewHolder (view: View) : BaseViewHolder(view)  {
    open fun getItemView(): View {
        return itemView
    }

    /**
     * Uses the layout position, which can lag behind pending adapter changes.
     */
    open fun getItemPosition(): Int {
        return layoutPosition
    }

    open fun getItemType(): Int {
        return itemViewType
    }
}
