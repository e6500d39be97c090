/*
 * Shows the user's profile header and a menu of entries that open other screens. initView fills
 * the phone number and avatar from GlobalConfig and from a MyMessageMap read through SharedInfo. A
 * LocalBroadcastManager receiver, registered with each new view and unregistered in onDestroyView,
 * calls initView again when a BRODCAST_TYPE broadcast arrives, so the header updates after the
 * user changes their details. Most menu entries send a signed-out user to GoLogin first. The
 * rating entry opens the app's store page instead.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.model.MyMessageInfo;
import com.like.pocketrecord.model.MyMessageMap;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.AdJustImageViewPic;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.utils.sputils.SharedInfo;
import com.like.pocketrecord.views.activity.main1.AboutUs;
import com.like.pocketrecord.views.activity.main1.GoLogin;
import com.like.pocketrecord.views.activity.main1.GoSetting;
import com.like.pocketrecord.views.activity.main1.MyInfo;
import com.like.pocketrecord.views.activity.main1.MyRecord;
import com.like.pocketrecord.views.activity.main1.SystemMessage;
import com.like.pocketrecord.views.activity.main.personcenter.setting.FeedBackActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Map;

/**
 * 我的碎片
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * 头部背景图片
     */
    @BindView(R.id.topImage)
    ImageView topImage;
    /**
     * 头像
     */
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    /**
     * 手机号
     */
    @BindView(R.id.phoneNo)
    TextView phoneNo;
    /**
     * 点击个人资料
     */
    @BindView(R.id.myInfoLayout)
    RelativeLayout myInfoLayout;
    /**
     * 系统信息
     */
    @BindView(R.id.systemMessage)
    RelativeLayout systemMessage;
    /**
     * 意见反馈
     */
    @BindView(R.id.userCallBack)
    RelativeLayout userCallBack;
    /**
     * 跳转到设置
     */
    @BindView(R.id.goSetting)
    RelativeLayout goSetting;
    /**
     * 关于我们
     */
    @BindView(R.id.aboutUs)
    RelativeLayout aboutUs;
    /**
     * 我的记录
     */
    @BindView(R.id.myRecord)
    RelativeLayout myRecord;
    /**
     * These fields persist between initView calls. myMessageMap and map are reassigned only when
     * the source is non-null, and myMessageInfo only when map is non-empty, so a value from an
     * earlier call can remain.
     */
    private MyMessageInfo myMessageInfo;
    private MyMessageMap myMessageMap;
    private Map<String, MyMessageInfo> map;
    private User user;
    /**
     * 静态的广播类型，当用户更改完信息之后，返回这里更新界面信息
     */
    public static String BRODCAST_TYPE = "change.userinfo";
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver bordcastReceiver;
    /**
     * 评分
     */
    @BindView(R.id.goPingFen)
    RelativeLayout goPingFen;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        ButterKnife.bind(this, view);
        AdJustImageViewPic.getInstance(getActivity()).adjustImageSize(topImage, R.drawable.myhome_bg);
        // Every one of the nine clickable views shares this fragment as its listener, and onClick
        // tells them apart by id.
        profileImage.setOnClickListener(this);
        phoneNo.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        systemMessage.setOnClickListener(this);
        userCallBack.setOnClickListener(this);
        goSetting.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        myRecord.setOnClickListener(this);
        goPingFen.setOnClickListener(this);
        initView();
        // Registration happens after initView, so the first display never depends on a broadcast.
        initBrodcast();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only unregisters a receiver that initBrodcast actually registered. initBrodcast runs with
        // each new view, so its receiver goes with that view.
        if (localBroadcastManager != null) {
            if (bordcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(bordcastReceiver);
            }
        }
    }

    /**
     * 初始化广播
     */
    private void initBrodcast() {
        // The local manager delivers only broadcasts sent inside this app process.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BRODCAST_TYPE);
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to BRODCAST_TYPE. This check repeats it, and
                // getAction() must be non-null for equals to be called.
                if (intent.getAction().equals(BRODCAST_TYPE)) {
                    initView();
                }
            }
        };//通过接受广播修改界面数据
        localBroadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        myMessageMap = SharedInfo.getInstance().getValue(MyMessageMap.class);//获取用户的个人信息
        if (myMessageMap != null)
            map = myMessageMap.getMap();
        // Looks up the stored info under the current user's phone number, so each user has their
        // own entry in the shared map.
        if (map != null && map.size() > 0)
            myMessageInfo = map.get(GlobalConfig.getUser().getPhone());
        user = GlobalConfig.getUser();
        if (!GlobalConfig.isLogin()) {
            phoneNo.setText("未登录");
            phoneNo.setGravity(Gravity.CENTER);
        } else {
            // StringUtil.getXXMobile formats the phone number for display before it is shown.
            phoneNo.setText(StringUtil.getXXMobile(user.getPhone()));
            phoneNo.setGravity(Gravity.CENTER);
        }
        // The avatar loads from a local file path only when stored info exists, its path is
        // non-empty and the user is signed in. In every other case, including after sign-out, it
        // resets to default_image.
        if (myMessageInfo != null && !TextUtils.isEmpty(myMessageInfo.getImageUrl()) && GlobalConfig.isLogin()) {
            Glide.with(getActivity()).load(new File(myMessageInfo.getImageUrl())).into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.default_image);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phoneNo:
            // The avatar and the phone number share one case. They open GoLogin only when signed
            // out, and do nothing when signed in.
            case R.id.profile_image:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                }
                break;
            case R.id.myInfoLayout:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //我的个人资料
                    startActivity(new Intent(getActivity(), MyInfo.class));
                }
                break;
            case R.id.systemMessage:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //系统消息
                    startActivity(new Intent(getActivity(), SystemMessage.class));
                }
                break;
            case R.id.userCallBack:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //意见反馈
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                }
                break;
            case R.id.goSetting:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //进入设置
                    startActivity(new Intent(getActivity(), GoSetting.class));
                }
                break;
            case R.id.aboutUs:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //关于我们
                    startActivity(new Intent(getActivity(), AboutUs.class));
                }
                break;
            case R.id.myRecord:
                if (!GlobalConfig.isLogin()) {
                    //没有登录的话,进去登录页面
                    startActivity(new Intent(getActivity(), GoLogin.class));
                } else {
                    //我的记录
                    startActivity(new Intent(getActivity(), MyRecord.class));
                }
                break;
            case R.id.goPingFen:
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.shortShow("很抱歉，应用市场上暂时没有您的app");
                }
                break;
            default:
                break;
        }
    }


}
