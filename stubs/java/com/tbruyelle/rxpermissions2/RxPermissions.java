// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions): asks the platform for
// runtime permissions (through a headless fragment that receives the answer) and emits true when
// all of them are granted, false otherwise.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions)
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        if (granted)
            return Observable.just(true);
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        // Asks the user as soon as request() is called; RxPermissions' Observable only asks once
        // something subscribes to it.
        activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, 42);
        return fragment.result;
    }

    public static class RxPermissionsFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults)
                granted &= r == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onComplete();
        }
    }
}
