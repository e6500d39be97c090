// Stand-in for AvatarStudio (not served): a bottom sheet to take a photo or pick one from the gallery; the image, cropped and scaled, is saved and its path returned.
package com.wyp.avatarstudio;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AvatarStudio {

    private static final String TAG = "AvatarStudioStandIn";

    private AvatarStudio() {
    }

    /** Gets the absolute path of the saved image. */
    public interface CallBack {
        void callback(String uri);
    }

    public static class Builder {

        private final Activity mActivity;
        private boolean mNeedCrop;
        private int mTextColor = 0xFF333333;
        private boolean mDim = true;
        private int mAspectX = 1;
        private int mAspectY = 1;
        private int mOutputWidth;
        private int mOutputHeight;
        private String mCameraText = "拍照";
        private String mGalleryText = "从相册选取";
        private String mCancelText = "取消";

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /** Cut the image to the aspect ratio (centre) before it is saved. */
        public Builder needCrop(boolean needCrop) {
            mNeedCrop = needCrop;
            return this;
        }

        /** The colour (ARGB) of the sheet's three texts. */
        public Builder setTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        /** Dim the screen behind the sheet. */
        public Builder dimEnabled(boolean dim) {
            mDim = dim;
            return this;
        }

        /** Width:height of the crop. */
        public Builder setAspect(int aspectX, int aspectY) {
            mAspectX = aspectX;
            mAspectY = aspectY;
            return this;
        }

        /** Size in pixels of the saved image (0 keeps the picked size). */
        public Builder setOutput(int width, int height) {
            mOutputWidth = width;
            mOutputHeight = height;
            return this;
        }

        /** The camera, gallery and cancel entries. */
        public Builder setText(String camera, String gallery, String cancel) {
            mCameraText = camera;
            mGalleryText = gallery;
            mCancelText = cancel;
            return this;
        }

        /** Opens the sheet; after a photo is taken or picked, callback gets the saved file's path. */
        public void show(final CallBack callback) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout sheet = new LinearLayout(mActivity);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(0xFFEEEEEE);
            sheet.addView(entry(mCameraText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), callback);
                }
            }));
            sheet.addView(entry(mGalleryText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    pick(new Intent(Intent.ACTION_PICK).setType("image/*"), callback);
                }
            }));
            TextView cancel = entry(mCancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelLp.topMargin = (int) (8 * mActivity.getResources().getDisplayMetrics().density);
            sheet.addView(cancel, cancelLp);
            dialog.setContentView(sheet);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                if (!mDim) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            dialog.show();
        }

        private TextView entry(String text, View.OnClickListener listener) {
            float dp = mActivity.getResources().getDisplayMetrics().density;
            TextView entry = new TextView(mActivity);
            entry.setText(text);
            entry.setTextColor(mTextColor);
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            entry.setGravity(Gravity.CENTER);
            entry.setBackgroundColor(Color.WHITE);
            entry.setMinHeight((int) (50 * dp));
            entry.setOnClickListener(listener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 1;
            entry.setLayoutParams(lp);
            return entry;
        }

        private void pick(Intent intent, CallBack callback) {
            ResultFragment fragment = new ResultFragment();
            fragment.mBuilder = this;
            fragment.mCallback = callback;
            fragment.mIntent = intent;
            mActivity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        /** Crops (if asked) to the aspect ratio, scales to the output size, saves as JPEG in the cache dir. */
        String save(Bitmap image) throws IOException {
            Bitmap result = image;
            if (mNeedCrop && mAspectX > 0 && mAspectY > 0) {
                int w = image.getWidth();
                int h = image.getHeight();
                int cropW = Math.min(w, h * mAspectX / mAspectY);
                int cropH = Math.min(h, w * mAspectY / mAspectX);
                result = Bitmap.createBitmap(image, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            }
            if (mOutputWidth > 0 && mOutputHeight > 0) {
                result = Bitmap.createScaledBitmap(result, mOutputWidth, mOutputHeight, true);
            }
            File file = new File(mActivity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        }
    }

    /** Headless fragment that starts the camera or gallery and turns its result into a saved file. */
    public static class ResultFragment extends Fragment {

        private static final int REQUEST_IMAGE = 1;

        Builder mBuilder;
        CallBack mCallback;
        Intent mIntent;

        public ResultFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent != null) {
                startActivityForResult(mIntent, REQUEST_IMAGE);
                mIntent = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_IMAGE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || mBuilder == null) {
                return;
            }
            try {
                Bitmap image = null;
                Uri uri = data.getData();
                if (uri != null) {
                    InputStream in = getActivity().getContentResolver().openInputStream(uri);
                    try {
                        image = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    image = (Bitmap) data.getExtras().get("data");
                }
                if (image != null && mCallback != null) {
                    mCallback.callback(mBuilder.save(image));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
