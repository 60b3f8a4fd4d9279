/*
 * Lists plain strings in a RecyclerView, one item_history row each. Taps on a row's LinearLayout
 * go to an optional OnViewClickListener along with the row's position, and setData swaps in a new
 * list and redraws every row.
 */
package com.zennolor.mobile.puxinbaonews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.listener.OnViewClickListener;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows instead of failing.
     */
    private List<String> titles;
    private OnViewClickListener mListener;

    public HistoryAdapter(Context mContext, List<String> titles) {
        this.mContext = mContext;
        this.titles = titles;
    }

    public void setData(List<String> titles) {
        // Keeps the caller's list reference, so later edits to that list appear only after another
        // notify call.
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // The position is read once at bind time and captured by the click listener. A tap
        // therefore reports the index the row had when it was last bound.
        final int pos = viewHolder.getAdapterPosition();

        viewHolder.tv_history.setText(titles.get(pos));
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row are ignored.
                if (mListener != null) {
                    mListener.onClick(v, pos);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_history;
        LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_history = itemView.findViewById(R.id.tv_history);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns tap reports off.
     */
    public void setOnHistoryClickListener(OnViewClickListener mListener) {
        this.mListener = mListener;

    }
}
