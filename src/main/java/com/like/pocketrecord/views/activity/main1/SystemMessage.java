/*
 * Shows a screen listing messages fetched from the server. onCreate binds the views, styles the
 * bars and attaches an adapter over an empty list, then requests the messages for the stored
 * user's phone. The request runs on an IO thread and its result is handled on the main thread,
 * where the shared messages list is replaced and the adapter refreshed. The adapter reads that
 * same list for its count and rows, and the title bar's back image closes the screen.
 */
package com.like.pocketrecord.views.activity.main1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.model.Message;
import com.like.pocketrecord.model.Messages;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统消息: the logged-in user's messages from the server, in the order it sends them, or
 * "暂无消息" when there are none.
 */
public class SystemMessage extends AppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_message)
    RecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mEmpty;

    /**
     * Shared by the adapter and the network callback, and changed only in onNext, which is
     * observed on the main thread where the adapter reads it.
     */
    private List<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        // Tints the status and navigation bars with the app colour and darkens their icons;
        // onDestroy tears this bar setup down.
        ImmersionBar.with(this)
                .barColor(R.color.myglobal)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("系统消息");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so the list starts empty and later
        // needs only notifyDataSetChanged.
        mList.setAdapter(new MessageAdapter());
    }

    private void getData() {
        AppApi appApi = Api.create(AppApi.class, this);
        // A null Api ends the load silently: the list stays empty and the empty text keeps
        // whatever visibility the layout gives it.
        if (appApi == null) {
            return;
        }
        appApi.getMessages(GlobalConfig.getUser().getPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Messages>() {
                    @Override
                    public void onNext(Messages data) {
                        if (data.success) {
                            // Clearing before adding replaces the list wholesale, so a reload
                            // doesn't duplicate rows; a null payload counts as no messages and
                            // shows the empty text.
                            messages.clear();
                            if (data.data != null) {
                                messages.addAll(data.data);
                            }
                            mList.getAdapter().notifyDataSetChanged();
                            mEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // On a failed response the current list and empty-text state stay as
                            // they were, and only the server's message is toasted.
                            ToastUtil.shortShow(data.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Count and rows come straight from messages, so the adapter must be notified after every
     * change to that list.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            Message message = messages.get(position);
            holder.title.setText(message.title);
            holder.content.setText(message.content);
            holder.time.setText(message.createTime);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Finds the row's three text views once per inflated row, so binding a row only sets its text.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_message_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_content);
            time = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }
}
