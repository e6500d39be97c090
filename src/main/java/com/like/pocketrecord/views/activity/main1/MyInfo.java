/*
 * Shows and edits a per-user profile record (avatar file path, nickname, gender, email) that is
 * kept in SharedInfo as a MyMessageMap keyed by the logged-in user's phone number. initView looks
 * up that record and fills the bound views. onClick opens a separate editor for each row: a dialog
 * for the nickname, a permission request followed by AvatarStudio for the avatar, a popup for
 * gender, and in-place editing for email. Edits are held only in the views or in the imageUri and
 * genderString fields until saveIt runs from the title bar's back button. saveIt writes them back
 * to SharedInfo, sends a local broadcast so MineFragment can refresh, and finishes the activity.
 */
package com.like.pocketrecord.views.activity.main1;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.model.MyMessageInfo;
import com.like.pocketrecord.model.MyMessageMap;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.sputils.SharedInfo;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import com.like.pocketrecord.widgit.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wyp.avatarstudio.AvatarStudio;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Also handles the click listener for the nickname field, nickname row, email row, avatar row and
 * gender row registered in initView.
 */
public class MyInfo extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.modifyMyImage)
    RelativeLayout modifyMyImage;
    @BindView(R.id.nickNameEdit)
    EditText nickNameEdit;
    @BindView(R.id.editMyNickNameLayout)
    RelativeLayout editMyNickNameLayout;
    @BindView(R.id.modifyGender)
    RelativeLayout modifyGender;
    @BindView(R.id.userGender)
    TextView userGender;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.phoneNo)
    TextView phoneNo;
    @BindView(R.id.emailNo)
    EditText emailNo;
    @BindView(R.id.emailLayout)
    RelativeLayout emailLayout;
    /**
     * window and contentView are non-null only while the gender popup is open; its dismiss
     * listener clears both.
     */
    private PopupWindow window;
    /**
     * Nickname dialog; both of its buttons dismiss it and set this back to null.
     */
    private Dialog mDialog;
    private User user;
    /**
     * Profile records keyed by phone number; null when nothing has been stored yet.
     */
    private Map<String,MyMessageInfo> meesageInfoMap;
    private MyMessageInfo myMessageInfo;
    private MyMessageMap myMessageMap;
    /**
     * Local file path returned by the avatar cropper; null until a picture is chosen, and saveIt
     * only applies it when it is non-empty.
     */
    private String imageUri;
    /**
     * Gender label picked in the popup; it stays null unless a choice is made, so saveIt never
     * stores the placeholder shown in userGender.
     */
    private String genderString;
    private View contentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because every view field it touches is assigned by the
        // binding.
        initView();
    }

    private void initView() {
        user = GlobalConfig.getUser();
        // The map may be absent on first use; in that case myMessageInfo stays null and the views
        // keep their layout defaults apart from the placeholders set below.
        myMessageMap = SharedInfo.getInstance().getValue(MyMessageMap.class);
        if(myMessageMap!=null){
            meesageInfoMap = myMessageMap.getMap();
        }
        if(meesageInfoMap!=null&&meesageInfoMap.size()>0)
            myMessageInfo =meesageInfoMap.get(GlobalConfig.getUser().getPhone());
        ImmersionBar.with(this).barColor(R.color.myglobal).statusBarDarkFont(true,0.2f).navigationBarDarkIcon(true,0.2f).init();
        titleBar.setBackgroundColor(getResources().getColor(R.color.myglobal));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的资料");
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is the only path in this class that saves the edits.
                saveIt();
            }
        });
        // The nickname field cannot take focus or show a cursor, so tapping it only triggers
        // onClick, which opens the edit dialog instead of typing in place.
        nickNameEdit.setCursorVisible(false);
        nickNameEdit.setFocusable(false);
        nickNameEdit.setFocusableInTouchMode(false);
        nickNameEdit.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        editMyNickNameLayout.setOnClickListener(this);
        modifyMyImage.setOnClickListener(this);
        modifyGender.setOnClickListener(this);
        if(myMessageInfo!=null&&!TextUtils.isEmpty(myMessageInfo.getImageUrl())){
            // The stored avatar is a local file path, not a URL, so it is loaded through File.
            Glide.with(this).load(new File(myMessageInfo.getImageUrl())).into(profileImage);
        }
        if(myMessageInfo!=null&&!TextUtils.isEmpty(myMessageInfo.getNickName())){
            nickNameEdit.setText(myMessageInfo.getNickName());
        }
        if(myMessageInfo!=null&&!TextUtils.isEmpty(myMessageInfo.getGender())){
            userGender.setText(myMessageInfo.getGender());
        }else{
            userGender.setText("去设置");
        }
        if(user!=null&&!TextUtils.isEmpty(user.getPhone())){
            // The phone number is shown as returned by StringUtil.getXXMobile and is read-only
            // here.
            phoneNo.setText(StringUtil.getXXMobile(user.getPhone()));
        }
        if(myMessageInfo!=null&&!TextUtils.isEmpty(myMessageInfo.getEmailNo())){
            emailNo.setText(myMessageInfo.getEmailNo());
        }else{
            // A hint rather than text, so emailNo.getText() stays empty and saveIt does not store
            // the placeholder.
            emailNo.setHint("去绑定");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.editMyNickNameLayout:
            case R.id.nickNameEdit:
                // Tapping either the row or the field itself opens the same nickname dialog.
                KeyboardUtils.showSoftInput(this);
                mDialog = new Dialog(this, R.style.DialogTheme);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view1 = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
                mDialog.setContentView(view1);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window dialogWindow = mDialog.getWindow();
                lp.copyFrom(dialogWindow.getAttributes());
                // The dialog is stretched to full screen width and sized to its content in height.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mDialog.show();
                dialogWindow.setAttributes(lp);
                // The back key and outside taps cannot close it; only the cancel and confirm
                // buttons dismiss it.
                mDialog.setCancelable(false);
                final TextView nickNameInputLimit = (TextView)view1.findViewById(R.id.nickNameInputLimit);
                final EditText nickNameInput = (EditText)view1.findViewById(R.id.nickNameInput);
                nickNameInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Shows the live character count over 10; for example, typing "abc"
                        // displays "3/10". The count is shown but not enforced here.
                        nickNameInputLimit.setText(nickNameInput.getText().toString().length()+"/10");
                    }
                });
                TextView cancelIt = (TextView)view1.findViewById(R.id.cancelIt);
                cancelIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.hideSoftInput(nickNameInput);
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                TextView ensureIt = (TextView)view1.findViewById(R.id.ensureIt);
                ensureIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.hideSoftInput(nickNameInput);
                        // The input is trimmed, so "  Tom " sets "Tom", and blank or
                        // whitespace-only input leaves the current nickname unchanged.
                        if (!TextUtils.isEmpty(nickNameInput.getText().toString().trim())){
                            nickNameEdit.setText(nickNameInput.getText().toString().trim());
                        }
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                final TextView tipContent = (TextView)view1.findViewById(R.id.tipContent);
                SpannableStringBuilder spannableStringBuilder =
                        new SpannableStringBuilder(tipContent.getText().toString());
                // Colours the first character of the tip text red; this needs the tip text to be
                // at least one character long, or setSpan throws.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipContent.setText(spannableStringBuilder);
                break;
            case R.id.modifyMyImage:
                // RxPermissions emits true only when both the camera and storage permissions are
                // granted; otherwise nothing happens.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            try {
                                // Opens a picker with camera and gallery options, crops the image
                                // to a 1:1 square and outputs it at 200×200.
                                new AvatarStudio.Builder(MyInfo.this)
                                        .needCrop(true)
                                        .setTextColor(0XFF0000FF) //裁剪框的颜色
                                        .dimEnabled(true)
                                        .setAspect(1, 1) // 裁剪框的宽高比
                                        .setOutput(200, 200) //裁剪头像 最后的图片大小
                                        .setText("打开相机", "从相册中选取", "取消") //设置选取图片或拍照 的三个按钮的文本
                                        .setTextColor(R.color.fontcolor9) //底部文本的颜色
                                        .show(new AvatarStudio.CallBack() {
                                            @Override
                                            public void callback(String uri) {
                                                // The new avatar is shown at once but is stored only
                                                // in imageUri; it is persisted only when saveIt
                                                // runs.
                                                Glide.with(MyInfo.this).load(new File(uri)).into(profileImage);
                                                imageUri = uri;
                                            }
                                        });
                            } catch (Exception e) {
                                // Failures are only printed; the avatar stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.modifyGender:
                KeyboardUtils.hideSoftInput(this);
                contentView = LayoutInflater.from(this).inflate(R.layout.edit_mygender, null, false);
                // The focusable popup takes touch input. With the transparent background and
                // outside touch enabled, a tap outside closes it.
                window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //点击外部关闭。
                window.setOutsideTouchable(true);
                window.setTouchable(true);
                window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Dims the activity to 0.4 opacity while the popup is shown. Every exit (man,
                // woman, cancel or an outside tap) goes through dismiss, so the listener below
                // always restores full opacity.
                params.alpha = 0.4f;
                getWindow().setAttributes(params);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                        window = null;
                        contentView = null;
                    }
                });
                final TextView man = (TextView)contentView.findViewById(R.id.man);
                man.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                        // The gender value is the option's displayed label text, so it is stored
                        // exactly as the layout shows it.
                        genderString = man.getText().toString();
                        userGender.setText(genderString);
                    }
                });
                final TextView woman = (TextView)contentView.findViewById(R.id.woman);
                woman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                        genderString = woman.getText().toString();
                        userGender.setText(genderString);
                    }
                });
                TextView cancelIt1 = (TextView)contentView.findViewById(R.id.cancelIt);
                cancelIt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
                break;
            case R.id.emailLayout:
                // Email becomes editable only after its row is tapped. The cursor is moved to the
                // end of any existing text; for example, a 12-character address puts the selection
                // at 12.
                emailNo.setFocusable(true);
                emailNo.setFocusableInTouchMode(true);
                emailNo.requestFocus();
                KeyboardUtils.showSoftInput(this);
                if (!TextUtils.isEmpty(emailNo.getText().toString()))
                    emailNo.setSelection(emailNo.getText().toString().length());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initView set up for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Merges the edits into the current record, creating it if none exists. Empty values are
     * skipped, so clearing the email or nickname field keeps the previously stored value. It then
     * persists the whole map, notifies listeners and closes the screen.
     */
    private void saveIt(){
        KeyboardUtils.hideSoftInput(this);
        if(myMessageInfo==null){
            myMessageInfo = new MyMessageInfo();
        }
        if(!TextUtils.isEmpty(imageUri))
            myMessageInfo.setImageUrl(imageUri);
        if(!TextUtils.isEmpty(nickNameEdit.getText().toString()))
            myMessageInfo.setNickName(nickNameEdit.getText().toString());
        if(!TextUtils.isEmpty(genderString))
            myMessageInfo.setGender(genderString);
        if(!TextUtils.isEmpty(emailNo.getText().toString()))
            myMessageInfo.setEmailNo(emailNo.getText().toString());
        if(meesageInfoMap == null){
            meesageInfoMap = new HashMap<>();
        }
        // Replaces any existing entry for this phone number, so each user keeps one record.
        meesageInfoMap.put(GlobalConfig.getUser().getPhone(),myMessageInfo);
        if(myMessageMap == null){
            myMessageMap = new MyMessageMap();
        }
        myMessageMap.setMap(meesageInfoMap);
        SharedInfo.getInstance().setValue(MyMessageMap.class,myMessageMap);
        // The broadcast carries no extras; receivers must reread SharedInfo to see the saved
        // values.
        Intent intent = new Intent(MineFragment.BRODCAST_TYPE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
