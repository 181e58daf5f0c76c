package com.ralledex.weatherhd.permission

import com.hjq.permissions.IPermissionInterceptor

/** Holds why a permission is asked (desc); the request itself runs as the interface's defaults do. */
class PermissionDescInterceptor(val desc: String) : IPermissionInterceptor
