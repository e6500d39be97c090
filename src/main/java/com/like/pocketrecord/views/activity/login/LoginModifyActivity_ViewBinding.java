/*
 * Wires the activity's views and click handling. The constructor looks up each required view by
 * id, stores it into the target's fields, and attaches debouncing click listeners that forward to
 * target.onClick. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.like.pocketrecord.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class LoginModifyActivity_ViewBinding<T extends LoginModifyActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Clickable views are kept here so unbind can detach their listeners, including the two
     * buttons that have no field on the target.
     */
    private View ivSwitchTextView;
    private View btnGetVcView;
    private View btnFinishView;
    private View btnNotModifyView;

    @UiThread
    public LoginModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvPSW = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPSW'", TextView.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        // Throws when the id is missing from source; the string names the field and method in that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_switch_text, "field 'ivSwitchText' and method 'onClick'");
        target.ivSwitchText = Utils.castView(view, R.id.iv_switch_text, "field 'ivSwitchText'", ImageView.class);
        ivSwitchTextView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVC = Utils.findRequiredViewAsType(source, R.id.tv_vc, "field 'tvVC'", TextView.class);
        target.mVC = Utils.findRequiredViewAsType(source, R.id.et_vc, "field 'mVC'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_vc, "field 'btnGetVC' and method 'onClick'");
        target.btnGetVC = Utils.castView(view, R.id.btn_get_vc, "field 'btnGetVC'", TextView.class);
        btnGetVcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_finish and btn_not_modify are bound only for clicks; the activity declares no field
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_not_modify, "method 'onClick'");
        btnNotModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here rather than dereferencing the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPSW = null;
        target.mPassword = null;
        target.ivSwitchText = null;
        target.tvVC = null;
        target.mVC = null;
        target.btnGetVC = null;

        // Clearing each listener drops the anonymous listener's reference to the target along with
        // the stored view.
        ivSwitchTextView.setOnClickListener(null);
        ivSwitchTextView = null;
        btnGetVcView.setOnClickListener(null);
        btnGetVcView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        btnNotModifyView.setOnClickListener(null);
        btnNotModifyView = null;

        this.target = null;
    }
}
