// Stand-in for RxPermissions (not served): asks for runtime permissions, answers with an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * On subscribe, asks for every permission not yet granted (the system dialog, through a headless
     * fragment); emits true once when all are granted, false when any is denied, then completes. Subscribe on the main
     * thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty permissions array makes allGranted return true, so this stub emits
                // true, while the real RxPermissions throws IllegalArgumentException when no
                // permission is given.
                if (allGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emitter.onNext(allGranted(permissions));
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(permissions, new Result() {
                    @Override
                    public void onResult(boolean granted) {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    interface Result {
        void onResult(boolean granted);
    }

    /** Headless fragment that receives the answers of the system's permission dialog. */
    public static class RequestFragment extends Fragment {

        private final SparseArray<Result> mPending = new SparseArray<>();
        private int mNextCode = 1;

        public RequestFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, Result result) {
            int code = mNextCode++;
            mPending.put(code, result);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Result result = mPending.get(requestCode);
            if (result == null) {
                return;
            }
            mPending.remove(requestCode);
            boolean granted = grantResults.length == permissions.length && permissions.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            result.onResult(granted);
        }
    }
}
