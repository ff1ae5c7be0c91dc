/*
 * Requests the app's runtime permissions through PermissionX as soon as an instance is constructed
 * for a Fragment. The init block assembles the permission list, adding the ones that exist only
 * from certain Android versions. It then passes the list to a request chain that shows a reason
 * dialog for denied permissions. For permissions that can no longer be asked for, it shows a
 * dialog pointing to settings. The callback runs only when something was not granted, and it
 * receives the denied list.
 */
package com.briberen.coldchain.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import com.briberen.coldchain.R
import com.permissionx.guolindev.PermissionX

/**
 * 权限请求
 */
class PermissionTools(context: Fragment, callback: (List<String>) -> Unit) {


    init {
        val permissionList = mutableListOf<String>().apply {
            // GPS 权限
            add(Manifest.permission.ACCESS_FINE_LOCATION)

            // 摄像头
            add(Manifest.permission.CAMERA)

            // 访问设备信息
            add(Manifest.permission.READ_PHONE_STATE)

            // 音频设置
            add(Manifest.permission.MODIFY_AUDIO_SETTINGS)


            // READ_MEDIA_IMAGES is defined only from API 33, so it is added on those versions
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 33+，读取相册的权限
                add(Manifest.permission.READ_MEDIA_IMAGES)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // 29+
                // 申请读取媒体位置信息权限
                add(Manifest.permission.ACCESS_MEDIA_LOCATION)

                // 申请后台定位权限
                add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 31+
                //Android 12蓝牙新适配
                add(Manifest.permission.BLUETOOTH_SCAN)

                add(Manifest.permission.BLUETOOTH_CONNECT)
            }

        }

        PermissionX.init(context).permissions(permissionList).onExplainRequestReason { scope, deniedList ->
            val title = context.getString(R.string.permission_title)
            val allow = context.getString(R.string.permission_allow)
            val noAllow = context.getString(R.string.permission_no_allow)
            scope.showRequestReasonDialog(deniedList, title, allow, noAllow)
        }.onForwardToSettings { scope, deniedList ->
            val setting = context.getString(R.string.permission_setting)
            val ok = context.getString(R.string.ok)
            scope.showForwardToSettingsDialog(deniedList, setting, ok)
        }.request { allGranted, _, deniedList ->

            if (!allGranted) {
                // Reached only on partial failure, so a full grant produces no callback at all.
                callback.invoke(deniedList)
            }
        }

    }


}
