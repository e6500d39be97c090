/*
 * Shows a list of RecycleViewItemData in a RecyclerView, one row per item. Every row uses the
 * item_content_credit layout and shows the name and logo of the item's mDate payload. The logo is
 * loaded with Glide. The holder's views are filled by Butter Knife through the generated binding
 * class.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.mDate;

import java.util.ArrayList;

public class CredidRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContent;
    private LayoutInflater mlayoutInflater;

    private ArrayList<RecycleViewItemData> dataList;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    public CredidRecycleAdapter(Context mContent, ArrayList<RecycleViewItemData> dataList) {
        this.dataList = dataList;
        this.mContent = mContent;
        this.mlayoutInflater = LayoutInflater.from(mContent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        // The view type is not consulted, so every item gets the same holder and layout.
        return new item_content(mlayoutInflater.inflate(R.layout.item_content_credit, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder cast holds because onCreateViewHolder only builds item_content. The payload
        // cast throws ClassCastException for any item whose getT() is not an mDate.
        item_content mItem_content = (item_content) holder;
        mDate itemData = (mDate) dataList.get(position).getT();
        mItem_content.textViewcontent.setText(itemData.getName());
        Glide.with(mContent).load(itemData.getLogo()).into(mItem_content.imageViewcontent);
    }


    @Override
    public int getItemViewType(int position) {
        // RecyclerView keeps a separate recycling pool per view type, so items with different data
        // types never share holders, even though they share a layout.
        return dataList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class item_content extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_contentImage)
        ImageView imageViewcontent;
        @BindView(R.id.tv_content)
        TextView textViewcontent;

        public item_content(View itemView) {
            super(itemView);
            // bind assigns the @BindView fields below through
            // CredidRecycleAdapter$item_content_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
