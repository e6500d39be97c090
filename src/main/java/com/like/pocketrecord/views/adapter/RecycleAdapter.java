/*
 * Feeds a RecyclerView a mixed list of title rows and content rows. getItemViewType reads each
 * entry's data type, onCreateViewHolder inflates the matching layout into one of the two inner
 * holders, and onBindViewHolder casts the entry's payload to the class that row kind expects and
 * fills its views. The list is shared by reference with the caller, so changes to it only appear
 * after the caller notifies the adapter.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.TenantsRespData;
import com.like.pocketrecord.model.mDate;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RecycleAdapter";
    private LayoutInflater mlayoutInflater;


    // 具体数据
    private ArrayList<RecycleViewItemData> dataList;

    private Context mContent;

    public RecycleAdapter(Context mContent, ArrayList<RecycleViewItemData> dataList) {
        this.dataList = dataList;
        this.mContent = mContent;
        this.mlayoutInflater = LayoutInflater.from(mContent);
    }

    /**
     * @param viewType 标题或内容的类型区分
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The viewType here is the value getItemViewType returned for this position, so 0 builds a
        // title holder and 1 builds a content holder.
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new item_title(mlayoutInflater.inflate(R.layout.item_title, parent, false));
                break;


            case TYPE_CONTENT:
                viewHolder = new item_content(mlayoutInflater.inflate(R.layout.item_content, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof item_title){
            item_title item_titles = (item_title) holder;
            // A title row's payload must be a TenantsRespData; its type string becomes the title
            // text.
            TenantsRespData retData = (TenantsRespData)dataList.get(position).getT();
            item_titles.textViewtitle.setText(retData.getType());
        }
        if (holder instanceof item_content){
            item_content item_contents = (item_content)holder;
            // A content row's payload must be an mDate, whose name and logo fill the row.
            mDate retData = (mDate)dataList.get(position).getT();
            // 将数据和控件绑定
            item_contents.textViewcontent.setText(retData.getName());
            // Glide loads the logo in the background and sets it on the image view when it is
            // ready, so the image may appear after the text.
            Glide.with(mContent).load(retData.getLogo()).into(item_contents.imageViewcontent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the entry's own type lets RecyclerView keep separate pools of recycled title
        // and content holders.
        return dataList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        Log.i(TAG, "getItemCount: "+dataList.size());
        return dataList.size();
    }

    /**
     * These values must match what the data entries return from getDataType: 0 for titles, 1 for
     * content.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;






    public class item_title extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView textViewtitle;

        public item_title(View itemView) {
            super(itemView);
            // ButterKnife fills textViewtitle from this row view; the fields stay null until this
            // call.
            ButterKnife.bind(this,itemView);
        }
    }

    public class item_content extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_content)
        TextView textViewcontent;
        @BindView(R.id.iv_contentImage)
        ImageView imageViewcontent;

        public item_content(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
