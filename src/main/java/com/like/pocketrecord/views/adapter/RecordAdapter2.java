/*
 * Shows a list of RecordModel entries as timeline rows with a delete option. Like RecordAdapter,
 * each row shows the start time, the whole hours or minutes between start and end from
 * getDistanceTimes, and the note. Tapping a row's center area switches between a dot and a delete
 * icon. Tapping the icon asks for confirmation, then deletes the record through the application's
 * DAO session. It then sends a local broadcast with MyRecord.BRODCAST_TYPE. The adapter does not
 * remove the item from its own list, so the row stays until a receiver of that broadcast refreshes
 * the data.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.views.activity.main1.MyRecord;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter2 extends RecyclerView.Adapter<RecordAdapter2.ViewHolder> {
    private Context context;
    private List<RecordModel> data;

    public RecordAdapter2(Context context, List<RecordModel> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_trace2, parent, false);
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
            // A reused holder may have been left in delete mode by the rlCenter toggle, so every
            // bind resets it to dot mode.
            holder.deleteIt.setVisibility(View.GONE);
            holder.tvDot.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getTimeSelect())) {

                // The time range must contain a "-"; arrays[0] is the start and arrays[1] the end,
                // otherwise arrays[1] throws.
                String[] arrays = bean.getTimeSelect().split("-");
                holder.tvStartTime.setText(arrays[0]);

                // 年 and 月 become "-" and 日 is dropped, so the date and each time form "yyyy-MM-dd
                // HH:mm" strings.
                long[] mLongs = getDistanceTimes(bean.getDateSelet().replace("年", "-").replace("月", "-").replace("日", "") + " " + arrays[0], bean.getDateSelet().replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "") + " " + arrays[1]);

                // Hours are shown if at least one, otherwise minutes. Remainders are dropped: 1 h
                // 40 min shows "1小时". A zero span leaves the view empty.
                if (mLongs[1] > 0) {
                    holder.tvUseTimeTotal.setText(mLongs[1] + "小时");
                } else if (mLongs[1] <= 0 && mLongs[2] > 0) {
                    holder.tvUseTimeTotal.setText(mLongs[2] + "分钟");
                }
            }
            if (!TextUtils.isEmpty(bean.getMarkContent())) {
                holder.tvDesc.setText(bean.getMarkContent());

            }

            // This listener is set on each bind, unlike the rlCenter toggle, because it captures
            // this position's record. After the holder is reused, a tap deletes the record it
            // currently shows.
            holder.deleteIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first button deletes after confirmation. The second only closes the
                    // dialog.
                    GlobalTwoDialog mDialog = new GlobalTwoDialog(context, "温馨提示", "确定删除它吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // This removes the record from storage only; data still holds it and
                            // no notify call is made here.
                            App
                                    .getApplication()
                                    .getDaoSession()
                                    .delete(bean);
                            //发送广播更新
                            Intent intent1 = new Intent(MyRecord.BRODCAST_TYPE);
                            // The broadcast stays inside the app. Whatever registered for
                            // MyRecord.BRODCAST_TYPE must reload the list for the row to
                            // disappear.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    mDialog.show();
                }
            });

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
        private ImageView deleteIt;
        private TextView tvDot;
        private RelativeLayout rlCenter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvUseTimeTotal = (TextView) itemView.findViewById(R.id.tvUseTimeTotal);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            deleteIt = (ImageView) itemView.findViewById(R.id.deleteIt);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot);

            // This listener is set once per holder rather than per bind because it touches only
            // the holder's own views. The current mode is read from the icon's visibility instead
            // of being stored.
            rlCenter = (RelativeLayout) itemView.findViewById(R.id.rlCenter);
            rlCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both GONE and INVISIBLE count as hidden. The dot is made INVISIBLE rather
                    // than GONE so it keeps its space while the icon shows.
                    if (deleteIt.getVisibility() != View.VISIBLE) {
                        deleteIt.setVisibility(View.VISIBLE);
                        tvDot.setVisibility(View.INVISIBLE);
                    } else {
                        deleteIt.setVisibility(View.GONE);
                        tvDot.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    /**
     * Returns {days, hours, minutes, seconds} of the absolute difference. For example, 23:30 and
     * 00:10 on the same date are 23 h 20 min apart, giving {0, 23, 20, 0}, and the row shows
     * "23小时".
     */
    public static long[] getDistanceTimes(String str1, String str2) {
        // Each call has its own formatter, so SimpleDateFormat's mutable state is never shared.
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
            // Each smaller unit subtracts what the larger ones counted, keeping hour within 0–23
            // and min and sec within 0–59.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            // If either string fails to parse, all four values stay 0 and the row shows no elapsed
            // time.
            e.printStackTrace();
        }
        long[] times = {day, hour, min, sec};
        return times;
    }
}
