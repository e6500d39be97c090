/*
 * Shows a list of NewsModel entries in a RecyclerView, one item_history_today row each, with a
 * title and a year. Tapping a title opens MyWebView with the entry's info passed as the page URL.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.like.pocketrecord.R;
import com.like.pocketrecord.model.NewsModel;
import com.like.pocketrecord.views.activity.main1.MyWebView;

import java.util.List;

public class HistoryTodayAdapter extends RecyclerView.Adapter<HistoryTodayAdapter.ViewHolder> {


    private List<NewsModel> data;
    private Context context;

    public HistoryTodayAdapter(Context context, List<NewsModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_history_today, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NewsModel entity = data.get(position);
        if (entity != null) {
            // Title and year are set only when non-empty and are not cleared first. A reused row
            // bound to an entry with an empty title or year keeps the earlier entry's text.
            if (!TextUtils.isEmpty(entity.getTitle())) {
                holder.title.setText(entity.getTitle());
            }
            if (!TextUtils.isEmpty(entity.getYear())) {
                holder.history_date.setText(entity.getYear());
            }
            // Each bind replaces the title's listener. The entity is captured as final, so a tap
            // opens the entry now bound to this row, not one the holder showed before.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyWebView.class);
                    // getInfo() is passed under the MyWebView.WEBVIEW_URL key.
                    intent.putExtra(MyWebView.WEBVIEW_URL, entity.getInfo());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView history_date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            history_date = (TextView) itemView.findViewById(R.id.history_date);
        }
    }
}
