/*
 * Shows a list of day counts as selectable labels and reports taps to a listener. set replaces the
 * whole list and updateSelect moves the highlight, and both redraw every row. On binding, a row is
 * marked selected only when its position equals selectPosition, and its click handler passes the
 * row's day value and current position to the listener. The listener does not change the highlight
 * itself, so the caller has to call updateSelect.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.like.pocketrecord.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleLabelAdapter extends RecyclerView.Adapter<SimpleLabelAdapter.ViewHolder> {

    private Context context;
    private List<Integer> items;
    private LayoutInflater inflater;
    private onItemClickListener itemClickListener;
    /**
     * An int field starts at 0, so until updateSelect is called the first label is shown as
     * selected.
     */
    private int selectPosition;

    public SimpleLabelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
    }


    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is copied into the adapter's own list, so later changes to days have no effect; a
     * null argument would throw in addAll.
     */
    public void set(List<Integer> days) {
        items.clear();
        items.addAll(days);
        notifyDataSetChanged();
    }

    /**
     * No range check: a position outside the list leaves no label selected.
     */
    public void updateSelect(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public SimpleLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleLabelAdapter.ViewHolder(inflater.inflate(R.layout.item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final SimpleLabelAdapter.ViewHolder viewHolder, int position) {
        // For example, a value of 7 is shown as "7天" and is the day passed to the listener when
        // this row is tapped.
        final int item = items.get(position);
        viewHolder.mLabel.setText(item + "天");
        // Both branches are needed because recycled views keep their old selected state.
        if (selectPosition == position){
            viewHolder.mLabel.setSelected(true);
        }else{
            viewHolder.mLabel.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // getAdapterPosition gives the row's position at click time, which can differ
                    // from the bind-time position if the list has shifted since.
                    itemClickListener.setSelected(item,viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mLabel;

        public ViewHolder(View view) {
            super(view);
            mLabel = (TextView) view.findViewById(R.id.tv_label);
        }
    }

    /**
     * setSelected receives the tapped day value and its adapter position.
     */
    public interface onItemClickListener{
        void setSelected(int day,int position);
    }
}
