/*
 * Editor for a single essay per user, stored through the greenDAO session and keyed by the current
 * user's phone. On open, the first record with state "1" for that phone is loaded into the editor
 * if its text is not blank. Cancel finishes at once when the editor is blank. Otherwise it opens a
 * bottom dialog that can write the text into that state "1" record, delete that record, or return
 * to editing. Save needs non-blank text: it deletes the first state "1" record, inserts a new
 * record with state "2" and finishes.
 */
package com.like.pocketrecord.views.activity.main1;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.greendao.EssayModelDao;
import com.like.pocketrecord.model.EssayModel;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.widgit.TitleBar;

import java.util.List;

public class AddEssay extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cancelIt)
    TextView cancelIt;
    @BindView(R.id.saveIt)
    TextView saveIt;
    @BindView(R.id.todayDate)
    TextView todayDate;
    @BindView(R.id.todayWeekAndTime)
    TextView todayWeekAndTime;
    @BindView(R.id.fullDate)
    TextView fullDate;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    /**
     * The choice dialog opened by cancel; each of its buttons dismisses it and sets this field
     * back to null.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_essay);
        // Binding comes after setContentView and before initView, which reads the bound fields.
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
        titleBar.setTitle(AppUtils.getAppName());

        cancelIt.setOnClickListener(this);
        saveIt.setOnClickListener(this);

        todayDate.setText(MyDateUtil.getDayOfMonth());
        todayWeekAndTime.setText(MyDateUtil.getEnglishMonth() + "　" + MyDateUtil.getWeek3() + "　" + MyDateUtil.getCurrentTime());
        fullDate.setText(MyDateUtil.getCurrentDate2());

        EssayModelDao essayModelDao = App.getApplication().getDaoSession().getEssayModelDao();
        if (essayModelDao != null) {
            // Only records with state "1" for the current user's phone are considered, and only
            // the first of them is shown. A record whose text trims to empty leaves the editor
            // blank.
            List<EssayModel> models = essayModelDao.queryBuilder().where(EssayModelDao.Properties.State.eq("1"),
                    EssayModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()))
                    .list();
            if (models != null && models.size() > 0 && models.get(0) != null && !TextUtils.isEmpty(models.get(0).getEssayContent().trim())) {
                contentEdit.setText(models.get(0).getEssayContent().trim());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelIt:
                // Blank input has nothing to keep, so cancel finishes without asking.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    finish();
                    return;
                }
                // The dialog uses the DialogTheme style and the save_as_draft layout, whose three
                // buttons are wired below.
                mDialog = new Dialog(AddEssay.this, R.style.DialogTheme);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View inflate = LayoutInflater.from(AddEssay.this).inflate(R.layout.save_as_draft, null);
                mDialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                mDialog.setContentView(inflate);
                // The dialog's current window attributes are copied, then widened to full width
                // with a height that fits the content, and applied after show() so the dialog
                // spans the bottom of the screen.
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                Window window = mDialog.getWindow();
                attributes.copyFrom(window.getAttributes());
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mDialog.show();
                window.setAttributes(attributes);
                mDialog.setCancelable(false); //dialog无法通过back键或点击非dialog区域来取消
                TextView saveAsDraft = (TextView) inflate.findViewById(R.id.saveAsDraft);
                TextView unSaveAsDraft = (TextView) inflate.findViewById(R.id.unSaveAsDraft);
                TextView dismissDialog = (TextView) inflate.findViewById(R.id.dismissDialog);
                saveAsDraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state "1" record is looked up again at click time rather than
                        // reusing the one read in initView.
                        List<EssayModel> essayModels = App.getApplication().getDaoSession().getEssayModelDao().queryBuilder()
                                .where(EssayModelDao.Properties.State.eq("1"),
                                        EssayModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()))
                                .list();
                        EssayModel essayModel;
                        if (essayModels != null && essayModels.size() > 0) {
                            essayModel = essayModels.get(0);
                        } else {
                            essayModel = null;
                        }
                        // With no existing record, a new state "1" record is inserted. Otherwise
                        // the first one found is overwritten and updated, so repeated draft saves
                        // keep one record instead of adding rows. The text is stored untrimmed: "
                        // hi " is saved with its spaces, even though the blank check used the
                        // trimmed text.
                        if (essayModel == null) {
                            EssayModel essayModel1 = new EssayModel();
                            essayModel1.setCurrentTime(MyDateUtil.getCurrentTime());
                            essayModel1.setEssayContent(contentEdit.getText().toString());
                            essayModel1.setState("1");
                            essayModel1.setTodayDate(MyDateUtil.getCurrentDate2());
                            essayModel1.setWeek(MyDateUtil.getWeek2());
                            essayModel1.setUserPhone(GlobalConfig.getUser().getPhone());
                            // insert and update are called on the DAO session, which chooses the
                            // DAO from the entity's class.
                            App.getApplication().getDaoSession().insert(essayModel1);
                        } else {
                                essayModel.setCurrentTime(MyDateUtil.getCurrentTime());
                                essayModel.setEssayContent(contentEdit.getText().toString());
                                essayModel.setState("1");
                                essayModel.setTodayDate(MyDateUtil.getCurrentDate2());
                                essayModel.setWeek(MyDateUtil.getWeek2());
                                essayModel.setUserPhone(GlobalConfig.getUser().getPhone());
                                App.getApplication().getDaoSession().update(essayModel);
                        }
                        mDialog.dismiss();
                        mDialog = null;
                        finish();
                    }
                });
                unSaveAsDraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<EssayModel> essayModels = App.getApplication().getDaoSession().getEssayModelDao().queryBuilder()
                                .where(EssayModelDao.Properties.State.eq("1"),
                                        EssayModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()))
                                .list();
                        EssayModel essayModel;
                        if (essayModels != null && essayModels.size() > 0) {
                            essayModel = essayModels.get(0);
                        } else {
                            essayModel = null;
                        }
                        // Discarding deletes only the first state "1" record found, then closes
                        // the editor without saving anything.
                        if (essayModel != null) {
                            App.getApplication().getDaoSession().getEssayModelDao().delete(essayModel);
                        }
                        mDialog.dismiss();
                        mDialog = null;
                        finish();
                    }
                });
                dismissDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This only closes the dialog; the editor stays open with its text.
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                break;
            case R.id.saveIt:
                // Unlike cancel, blank input here shows a toast and keeps the editor open.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastUtil.shortShow("您还没输入内容哦!");
                    return;
                }
                List<EssayModel> essayModels = App.getApplication().getDaoSession().getEssayModelDao().queryBuilder()
                        .where(EssayModelDao.Properties.State.eq("1"),
                                EssayModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone()))
                        .list();
                EssayModel essayModel;
                if (essayModels != null && essayModels.size() > 0) {
                    essayModel = essayModels.get(0);
                } else {
                    essayModel = null;
                }
                // The state "1" record, if any, is deleted, so initView will not load this text
                // into the editor again next time.
                if (essayModel != null) {
                    App.getApplication().getDaoSession().getEssayModelDao().delete(essayModel);
                }
                // A new record with state "2" is inserted on each save, so every save adds a row.
                // Date, week and time come from MyDateUtil at the moment of saving.
                EssayModel essayModel1 = new EssayModel();
                essayModel1.setCurrentTime(MyDateUtil.getCurrentTime());
                essayModel1.setEssayContent(contentEdit.getText().toString());
                essayModel1.setState("2");
                essayModel1.setTodayDate(MyDateUtil.getCurrentDate2());
                essayModel1.setWeek(MyDateUtil.getWeek2());
                essayModel1.setUserPhone(GlobalConfig.getUser().getPhone());
                App.getApplication().getDaoSession().insert(essayModel1);
                finish();
                break;
        }
    }
}
