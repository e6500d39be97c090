package com.like.pocketrecord.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

/**
 * Base of the screens that have a TitleBar with id title_bar: sets the layout from getLayoutId,
 * binds the subclass's views, and gives the bar a close button that finishes the screen until the
 * subclass sets its own.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected TitleBar titleBar;
    /** The loading dialog a subclass shows during a call. */
    protected Dialog dialogInterface;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mActivity = this;
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.drawable.ic_black_cha);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void toNext(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
