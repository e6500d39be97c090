package com.like.pocketrecord.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

/**
 * Fills PayDialog's six view fields from the source view; each lookup throws if its id is missing
 * or holds another view type.
 */
public class PayDialog_ViewBinding<T extends PayDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PayDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mCancel'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'mName'", TextView.class);
    target.mPriceOri = Utils.findRequiredViewAsType(source, R.id.order_original_price, "field 'mPriceOri'", TextView.class);
    target.mPriceDis = Utils.findRequiredViewAsType(source, R.id.order_discount_price, "field 'mPriceDis'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'mPayType'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; after the first call every field is null again, so the views may not
    // be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mName = null;
    target.mPriceOri = null;
    target.mPriceDis = null;
    target.mPayType = null;
    target.btnConfirm = null;
  }
}
