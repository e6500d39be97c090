// Stand-in for hongyang's base-rvadapter (not served): MultiItemTypeAdapter, rows from a list with click listeners.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** position is the row's position in the RecyclerView's adapter (getAdapterPosition). */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    /** Row layout; 0 gives rows that are an empty FrameLayout. */
    int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Binds one row; this base class binds nothing. */
    public void convert(ViewHolder holder, T t) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutId != 0 ? LayoutInflater.from(mContext).inflate(mLayoutId, parent, false)
                : new FrameLayout(mContext);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real adapter passes getAdapterPosition() on without this NO_POSITION check,
                // so a click on a row that is being removed still reaches its listener there.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows in this stub, while the real adapter calls size() on the list
        // and so throws.
        return mDatas == null ? 0 : mDatas.size();
    }
}
