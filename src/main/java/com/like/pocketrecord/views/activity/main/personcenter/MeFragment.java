/*
 * Shows the personal-center tab. When a user is logged in, the login label shows a masked phone
 * number and the exit button is visible; otherwise the label shows a login prompt. The label is
 * refreshed from GlobalConfig in onStart and whenever the fragment is shown again, so changes made
 * on other screens appear on return. Taps are routed by view id, mostly to a feature screen when
 * logged in or to a login screen when not. Exit sends a logout request and, on success, resets the
 * label, the login flag and the stored login_pw value. Views are bound in onCreateView and unbound
 * in onDestroyView, where pending requests are also cleared.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.SpUtils1;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.activity.login.LoginActivity;
import com.like.pocketrecord.views.activity.login.LoginMobileActivity;
import com.like.pocketrecord.views.activity.login.LoginModifyActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeFragment extends Fragment {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.login)
    TextView tvLogin;
    @BindView(R.id.btn_exit)
    View btnExit;
    @BindView(R.id.icon)
    ImageView icon;
    /**
     * Set in onCreateView and used in onDestroyView to release the bindings.
     */
    private Unbinder unbinder;
    /**
     * Cached by onStart and onHiddenChanged. clickLogout reads the phone number from this copy, so
     * logout does nothing until one of them has run with a user present.
     */
    private User user;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTitleBar();
        return view;
    }

    private void initTitleBar() {
        mTitle.setText(getString(R.string.navigation_tab4_name));
    }

    @Override
    public void onStart() {
        super.onStart();
        user= GlobalConfig.getUser();
        // Both a user object and the login flag are needed. If either is missing, the login prompt
        // is shown and exit is hidden.
        if(user != null && GlobalConfig.isLogin()){
            tvLogin.setText(StringUtil.getXXMobile(user.getPhone()));
            btnExit.setVisibility(View.VISIBLE);
        }else{
            tvLogin.setText("登录/注册");
            btnExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onStart, so the same check is repeated when
        // the fragment becomes visible again.
        if(!hidden){
            user= GlobalConfig.getUser();
            if(user != null && GlobalConfig.isLogin()){
                tvLogin.setText(StringUtil.getXXMobile(user.getPhone()));
                btnExit.setVisibility(View.VISIBLE);
            }else{
                tvLogin.setText("登录/注册");
                btnExit.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_modify_password, R.id.rl_contact, R.id.rl_question, R.id.btn_exit,R.id.rl_blacklist,R.id.rl_credit_blacklist,R.id.rl_has_seen,R.id.icon,R.id.login})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            // The avatar and the label only act when logged out. When logged in, tapping them does
            // nothing.
            case R.id.icon:
            case R.id.login:
                if(!GlobalConfig.isLogin())
                    startActivity(new Intent(getActivity(), LoginMobileActivity.class));
                break;
            case R.id.rl_has_seen:
                if(GlobalConfig.isLogin())
                    startActivity(new Intent(getContext(),HistoryActivity.class));
                else
                    startActivity(new Intent(getActivity(),LoginMobileActivity.class));
                break;
            case R.id.rl_blacklist:
                if(GlobalConfig.isLogin())
                    startActivity(new Intent(getContext(), BlacklistActivity.class));
                else
                    startActivity(new Intent(getActivity(),LoginMobileActivity.class));
                break;
            case R.id.rl_credit_blacklist:
                if(GlobalConfig.isLogin())
                    startActivity(CheckIntroduceActivity.createIntent(getContext()));
                else
                    startActivity(new Intent(getActivity(),LoginMobileActivity.class));
                break;
            case R.id.rl_question:
                if(!GlobalConfig.isLogin())
                    startActivity(new Intent(getActivity(), LoginMobileActivity.class));
                else
                    startActivity(new Intent(getActivity(), StrategyActivity.class));
                break;
            case R.id.rl_contact:
                // The contact screen is the only entry here that opens without a login check.
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;
            case R.id.rl_modify_password:
                // When logged out, this entry goes to LoginActivity rather than to
                // LoginMobileActivity like the others.
                if(GlobalConfig.isLogin())
                    startActivity(new Intent(getActivity(), LoginModifyActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.btn_exit:
                clickLogout();
                break;
        }
    }

    // 退出 登录
    private void clickLogout() {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        // Without an API instance or a cached user, the tap does nothing.
        if (appApi != null && user != null) {
            mSubscriptions.add(appApi.logout(user.getPhone())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data emptyResp2Data) {
                            // Only status S000 logs the user out locally. On any other status, the
                            // screen keeps showing the user as logged in.
                            if (emptyResp2Data.status.equals("S000")) {
                                tvLogin.setText("登录/注册");
                                btnExit.setVisibility(View.GONE);
                                GlobalConfig.setLogin(false);
                                SpUtils1.putString(getActivity(), "login_pw", "");
                            }
                        }
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A logout reply still on its way has no views left to update and is dropped.
        mSubscriptions.clear();
    }

    private boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
