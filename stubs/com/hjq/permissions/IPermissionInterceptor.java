// Stand-in for XXPermissions' interceptor: it may explain the permissions before the system prompt
// and then call the default launchPermissionRequest, which asks the system.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment.request(activity, permissions, callback);
    }
}
