/*
 * Lets the user pick one of eight record categories and opens AddRecord with that category as the
 * int extra "TYPE_RECORD". The categories are numbered 1 to 8 in the order work, study, eat,
 * sleep, sport, play, travel, other. Every launch uses request code 1, and when AddRecord comes
 * back with RESULT_OK for that code, this chooser closes as well, so the user returns past it.
 * Leaving AddRecord any other way keeps the chooser open for another pick.
 */
package com.like.pocketrecord.views.activity.main1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class SelectAddType extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.typeWork)
    RelativeLayout typeWork;
    @BindView(R.id.typeStudy)
    RelativeLayout typeStudy;
    @BindView(R.id.typeEat)
    RelativeLayout typeEat;
    @BindView(R.id.typeSleep)
    RelativeLayout typeSleep;
    @BindView(R.id.typeSport)
    RelativeLayout typeSport;
    @BindView(R.id.typePlay)
    RelativeLayout typePlay;
    @BindView(R.id.typeTravel)
    RelativeLayout typeTravel;
    @BindView(R.id.typeOther)
    RelativeLayout typeOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_add_type);
        ButterKnife.bind(this);
        initTitleBar();
        // All eight tiles share this activity's onClick, which tells them apart by view id.
        typeWork.setOnClickListener(this);
        typeStudy.setOnClickListener(this);
        typeEat.setOnClickListener(this);
        typeSleep.setOnClickListener(this);
        typeSport.setOnClickListener(this);
        typePlay.setOnClickListener(this);
        typeTravel.setOnClickListener(this);
        typeOther.setOnClickListener(this);
    }

    private void initTitleBar() {
        ImmersionBar.with(this)
                .barColor(R.color.myglobal)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("选择分类");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click; an id not listed below starts nothing.
        Intent intent = new Intent(this,AddRecord.class);
        switch (v.getId()){
            case R.id.typeWork://工作
                intent.putExtra("TYPE_RECORD", 1);
                // Request code 1 is the one onActivityResult checks before closing.
                startActivityForResult(intent,1);
                break;
            case R.id.typeStudy://学习
                intent.putExtra("TYPE_RECORD", 2);
                startActivityForResult(intent,1);
                break;
            case R.id.typeEat://吃饭
                intent.putExtra("TYPE_RECORD", 3);
                startActivityForResult(intent,1);
                break;
            case R.id.typeSleep://睡觉
                intent.putExtra("TYPE_RECORD", 4);
                startActivityForResult(intent,1);
                break;
            case R.id.typeSport://运动
                intent.putExtra("TYPE_RECORD", 5);
                startActivityForResult(intent,1);
                break;
            case R.id.typePlay://娱乐
                intent.putExtra("TYPE_RECORD", 6);
                startActivityForResult(intent,1);
                break;
            case R.id.typeTravel://旅游
                intent.putExtra("TYPE_RECORD", 7);
                startActivityForResult(intent,1);
                break;
            case R.id.typeOther://其他
                intent.putExtra("TYPE_RECORD", 8);
                startActivityForResult(intent,1);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initTitleBar set up for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 closes this screen; a cancel or any other
        // code leaves it open.
        if(resultCode==RESULT_OK&&requestCode==1){
            finish();
        }
    }
}
