/*
 * Binds a list of platform keys to a grid of share icons, each with a label. Each key string picks
 * an icon and a label in onBindViewHolder. A tap on an icon is passed to the listener set through
 * setOnItemClickListener, with the item's position. The list is stored by reference from the
 * constructor, so the item count follows that same list.
 */
package spa.lyh.cn.share_sdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spa.lyh.cn.share_sdk.R;
import spa.lyh.cn.share_sdk.interfaces.OnItemClickListener;

public class ShareThirdAdapter extends RecyclerView.Adapter<ShareThirdAdapter.ThirdShareViewHolder> {

    private Context mContext;
    private List<String> list;

    private OnItemClickListener mListener;

    public ShareThirdAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ThirdShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_third_share, null);
        return new ThirdShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThirdShareViewHolder holder, int position) {

        // The position is read once at bind time, and the click handler below reports this value.
        final int adapterPosition = holder.getAdapterPosition();

        String item = list.get(position);

        // Unknown keys fall through to the log call, and the icon and label stay unchanged.
        if (item.equals("weixin")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_weixin);
            holder.tv_share.setText(mContext.getString(R.string.wechat));
        } else if (item.equals("pengyouquan")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_pengyouquan);
            holder.tv_share.setText(mContext.getString(R.string.wechat_moments));
        } else if (item.equals("qq")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_qq);
            // Brand names are set as literal text, while the other labels come from string
            // resources.
            holder.tv_share.setText("QQ");
        } else if (item.equals("weibo")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_weibo);
            holder.tv_share.setText(mContext.getString(R.string.weibo));
        } else if (item.equals("facebook")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_facebook);
            holder.tv_share.setText("Facebook");
        } else if (item.equals("twitter")) {
            holder.img_share.setImageResource(R.drawable.icon_lg_twitter);
            holder.tv_share.setText("Twitter");
        } else {
            Log.e("Share_Utils", "配置跟代码不匹配");
        }

        // The listener field is read only when a tap happens, so one set after binding still
        // works. While it is null, a tap does nothing.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView, adapterPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the count changes if the caller edits that list.
        return list.size();
    }

    /**
     * Looks up the icon and label views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ThirdShareViewHolder extends RecyclerView.ViewHolder {

        ImageView img_share;
        TextView tv_share;

        public ThirdShareViewHolder(View itemView) {
            super(itemView);
            img_share = itemView.findViewById(R.id.img_third_share);
            tv_share = itemView.findViewById(R.id.tv_third_share);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns tap handling off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
