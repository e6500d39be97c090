/*
 * Binds the list and the progress button to the fragment's fields by view id and sends clicks on
 * the button to the fragment's onClick; unbind clears the fields and the listener, and calling it
 * a second time throws.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;

public class LoanTabFragment_ViewBinding<T extends LoanTabFragment> implements Unbinder {
    protected T target;

    private View progressView;

    @UiThread
    public LoanTabFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mList'", XRecyclerView.class);
        progressView = Utils.findRequiredView(source, R.id.btn_progress, "field 'mProgress' and method 'onClick'");
        target.mProgress = Utils.castView(progressView, R.id.btn_progress, "field 'mProgress'", TextView.class);
        // The debouncing listener from the binding library ignores extra clicks that arrive in
        // quick succession.
        progressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a repeated call fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mList = null;
        target.mProgress = null;

        progressView.setOnClickListener(null);
        progressView = null;

        this.target = null;
    }
}
