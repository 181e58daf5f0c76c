// Part of the XXPermissions stand-in: a headless fragment that asks the system for permissions,
// reports the answer to the callback and removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private List<String> permissions;
    private OnPermissionCallback callback;

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a rotation, so the answer still reaches the callback.
        setRetainInstance(true);
        requestPermissions(permissions.toArray(new String[0]), 1);
    }

    /**
     * Here the request code is fixed at 1 and never checked. XXPermissions instead gives each
     * request its own code and ignores a result whose code does not match.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                // Denied without a rationale to show: the user chose "don't ask again".
                never |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
