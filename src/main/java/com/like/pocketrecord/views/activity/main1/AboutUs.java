/*
 * Static about screen. onCreate sets the layout and binds the title bar and text view. initView
 * then colors the system bars and the title bar, makes the back icon close the activity, and fills
 * in a description that quotes the app name.
 */
package com.like.pocketrecord.views.activity.main1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class AboutUs extends AppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.aboutUsText)
    TextView aboutUsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout, and has to come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this)
                .barColor(R.color.myglobal)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();

        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("关于我们");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                //该方法为退出Activity时使用
            }
        });

        // The app name is read from AppUtils at run time and quoted after the leading full-width
        // spaces that indent the paragraph.
        aboutUsText.setText("　　\"" + AppUtils.getAppName() + "\"是一款实用的时间管理记录工具，能够帮助大家更加清楚了解到自己的时间都去哪儿了，从而让大家能够更高效地利用时间。");
    }
}
