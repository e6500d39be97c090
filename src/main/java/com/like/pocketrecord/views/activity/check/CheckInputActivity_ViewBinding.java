/*
 * Connects CheckInputActivity to its layout. The constructor finds each view by id, stores the
 * four input views in the activity's fields, and gives each clickable view a listener that
 * forwards to the activity's onClick. Clickable views are also kept in this class's fields so
 * unbind() can detach their listeners and drop every reference. The ids here must match the
 * @BindView and @OnClick lists in the activity.
 */
package com.like.pocketrecord.views.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class CheckInputActivity_ViewBinding<T extends CheckInputActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind()
   * can clear its listener.
   */
  private View view2131689702;

  private View view2131689704;

  private View view2131689708;

  private View view2131689711;

  private View view2131689712;

  private View view2131689713;

  private View view2131689710;

  @UiThread
  public CheckInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here at bind time rather than later.
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mSFZ = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'mSFZ'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    // iv_select is both a bound field and a click source, so it is looked up once and then cast,
    // with the description naming both uses.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mSelect' and method 'onClick'");
    target.mSelect = Utils.castView(view, R.id.iv_select, "field 'mSelect'", ImageView.class);
    view2131689711 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on btn_next does not run next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_record, "method 'onClick'");
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_name, "method 'onClick'");
    view2131689713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once: the first call sets target to null, so a second call throws
   * IllegalStateException. Listeners are removed before the references are dropped so the views no
   * longer point back at the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mSFZ = null;
    target.mPhone = null;
    target.mSelect = null;

    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689713.setOnClickListener(null);
    view2131689713 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;

    this.target = null;
  }
}
