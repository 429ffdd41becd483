// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions; no registry serves it):
// request() and requestEach() emit, at once, each permission's state as
// ContextCompat.checkSelfPermission reports it (under Robolectric, ShadowApplication's
// grantPermissions/denyPermissions decide). For the ones not yet granted the system's permission
// dialog is asked for; its answer shows in the next request.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (Permission p : check(permissions)) {
            all &= p.granted;
        }
        return Observable.just(all);
    }

    /** Emits one Permission for each name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromIterable(check(permissions));
    }

    private List<Permission> check(String... permissions) {
        List<Permission> result = new ArrayList<Permission>();
        List<String> missing = new ArrayList<String>();
        for (String name : permissions) {
            boolean granted = isGranted(name);
            if (!granted) {
                missing.add(name);
            }
            result.add(new Permission(name, granted,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return result;
    }
}
