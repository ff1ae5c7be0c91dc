/*
 * Builds the low-importance notification that reports the location work as running in the
 * background, with a fixed id constant beside it. On Android O and later it first registers a
 * channel and binds the builder to it. Older versions use the builder without a channel.
 */
package com.briberen.coldchain.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.briberen.coldchain.R

/**
 * 通知栏工具类
 */
object NotificationUtil {


    const val NOTIFICATION_ID = 1


    fun getNotification(context: Context): Notification {
        var builder: Notification.Builder

        // 判断SDK版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // 包名
            val name = context.packageName
            // The channel id is the package name, which the builder below must reuse; creating an
            // existing channel again does not duplicate it.
            val nc = NotificationChannel(name, "LOCATION", NotificationManager.IMPORTANCE_LOW)
            nm.createNotificationChannel(nc)
            builder = Notification.Builder(context, name)
        } else {
            builder = Notification.Builder(context)
        }

        // 配置通知栏
        builder.apply {
            setSmallIcon(R.mipmap.ic_launcher_round)
            setContentTitle("Location SDK")
            setContentText("Running in the background")
            setWhen(System.currentTimeMillis())
        }

        // 构建Notification
        return builder.build()
    }


}
