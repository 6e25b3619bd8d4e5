package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2:rxpermissions), which no
 * registry here serves: it asks the platform for permissions and hands each answer to the subject
 * waiting for that permission.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> waiting = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /** The subject emits once the platform answers, then completes. */
    PublishSubject<Permission> subjectFor(String permission) {
        PublishSubject<Permission> subject = waiting.get(permission);
        if (subject == null) {
            subject = PublishSubject.create();
            waiting.put(permission, subject);
        }
        return subject;
    }

    boolean isWaiting(String permission) {
        return waiting.containsKey(permission);
    }

    void ask(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = waiting.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
