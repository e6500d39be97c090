/*
 * Shows a list of EssayModel entries in a RecyclerView, one item_essay row each, with a
 * date-and-weekday line, the essay text and a time. Each view holder looks up its three text views
 * once. Binding clears the date line and the text before setting them, so a reused row never shows
 * the previous entry's values.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.like.pocketrecord.R;
import com.like.pocketrecord.model.EssayModel;

import java.util.List;

public class EssayAdapter extends RecyclerView.Adapter<EssayAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept as passed in. getItemCount reads its size on every call, so the caller must
     * notify the adapter after changing the list.
     */
    private List<EssayModel> data;

    public EssayAdapter(Context context, List<EssayModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_essay, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EssayModel model = data.get(position);
        // A null entry leaves the reused row showing whatever it held before.
        if (model != null) {
            holder.completeDateAndWeek.setText("");
            holder.essayContent.setText("");
            // The date line is set only when both date and week are non-empty. Otherwise the view
            // stays empty.
            if (!TextUtils.isEmpty(model.getTodayDate()) && !TextUtils.isEmpty(model.getWeek())) {
                // The date and weekday are joined by an ideographic (full-width) space.
                holder.completeDateAndWeek.setText(model.getTodayDate() + "　" + model.getWeek());
            }
            if (!TextUtils.isEmpty(model.getEssayContent())) {
                holder.essayContent.setText(model.getEssayContent());
            }
            // The time is set with no emptiness check. It always overwrites the previous row's
            // value.
            holder.essayTime.setText(model.getCurrentTime());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView completeDateAndWeek;
        private TextView essayContent;
        private TextView essayTime;

        public ViewHolder(View itemView) {
            super(itemView);
            completeDateAndWeek = (TextView) itemView.findViewById(R.id.completeDateAndWeek);
            essayContent = (TextView) itemView.findViewById(R.id.essayContent);
            essayTime = (TextView) itemView.findViewById(R.id.essayTime);
        }

    }
}
