/*
 * Shows a list of RecordModel entries as rows of a timeline: start time, elapsed time and a note.
 * onBindViewHolder builds two "yyyy-MM-dd HH:mm" strings from the record's date and its start–end
 * time range. getDistanceTimes parses both and splits their absolute difference into days, hours,
 * minutes and seconds. Only the hours and minutes are shown.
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
import com.like.pocketrecord.model.RecordModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private Context context;
    private List<RecordModel> data;

    public RecordAdapter(Context context, List<RecordModel> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RecordModel bean = data.get(position);
        if (bean != null) {
            // A reused row drops what it showed for its previous record.
            holder.tvStartTime.setText("");
            holder.tvUseTimeTotal.setText("");
            holder.tvDesc.setText("");
            if (!TextUtils.isEmpty(bean.getTimeSelect())) {

                // The time range must contain a "-" between start and end, such as "HH:mm-HH:mm".
                // Without it arrays has one element and arrays[1] throws.
                String[] arrays = bean.getTimeSelect().split("-");
                holder.tvStartTime.setText(arrays[0]);

                // The date in "Y年M月D日" form becomes "Y-M-D" by replacing 年 and 月 with "-" and
                // dropping 日. The start and end times are appended after a space, giving the
                // format getDistanceTimes parses.
                long[] mLongs = getDistanceTimes(bean.getDateSelet().replace("年", "-").replace("月", "-").replace("日", "") + " " + arrays[0], bean.getDateSelet().replace("年", "-").replace("月", "-").replace("日", "") + " " + arrays[1]);

                // Whole hours are shown when there is at least one, otherwise minutes. Remainders
                // are dropped: 1 h 40 min shows "1小时". A zero span leaves the view empty.
                if (mLongs[1] > 0) {
                    holder.tvUseTimeTotal.setText(mLongs[1] + "小时");
                } else if (mLongs[1] <= 0 && mLongs[2] > 0) {
                    holder.tvUseTimeTotal.setText(mLongs[2] + "分钟");
                }
            }
            if (!TextUtils.isEmpty(bean.getMarkContent())) {
                holder.tvDesc.setText(bean.getMarkContent());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStartTime;
        private TextView tvUseTimeTotal;
        private TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvUseTimeTotal = (TextView) itemView.findViewById(R.id.tvUseTimeTotal);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        }
    }

    /**
     * Returns {days, hours, minutes, seconds} of the absolute difference, so argument order does
     * not matter. For example, 09:00 and 10:40 on one day differ by 6,000,000 ms: day 0, hour
     * 6,000,000 / 3,600,000 = 1, min 100 − 60 = 40, sec 0.
     */
    public static long[] getDistanceTimes(String str1, String str2) {
        // Each call makes its own formatter, so concurrent calls share no SimpleDateFormat state.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            one = df.parse(str1);
            two = df.parse(str2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // Each unit subtracts the larger units already counted, so hour stays within 0–23, min
            // and sec within 0–59.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            // On a parse failure all four values stay 0, so the caller shows no elapsed time.
            e.printStackTrace();
        }
        long[] times = {day, hour, min, sec};
        return times;
    }
}
