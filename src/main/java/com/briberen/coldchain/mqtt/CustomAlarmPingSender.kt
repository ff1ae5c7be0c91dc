/*
 * Sends MQTT keep-alive pings from AlarmManager wakeup alarms, so they fire while the device
 * sleeps. Paho hands its ClientComms to init, then calls start, which registers the broadcast
 * receiver and arms the first alarm one minute ahead. Each alarm broadcast reaches the receiver,
 * which calls checkForActivity, and Paho sets the following alarm through schedule. stop cancels
 * the pending alarm and unregisters the receiver.
 */
package com.briberen.coldchain.mqtt

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import org.eclipse.paho.client.mqttv3.MqttPingSender
import org.eclipse.paho.client.mqttv3.internal.ClientComms

class CustomAlarmPingSender(private val context: Context) : MqttPingSender {

    private var comms: ClientComms? = null
    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Created once in the constructor and reused by every set and cancel, so a new alarm replaces
     * the pending one and cancel clears it.
     */
    private val pendingIntent: PendingIntent
    private val pingAction = context.packageName + ".MQTT_PING"

    // Each alarm sends the keep-alive ping through the stored comms, which schedules the next one.
    private val pingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            comms?.checkForActivity()
        }
    }

    init {
        val intent = Intent(pingAction).apply {
            // Limits the broadcast to this app's own receivers.
            setPackage(context.packageName)
        }
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun init(comms: ClientComms) {
        this.comms = comms
    }

    override fun start() {
        context.registerReceiver(pingReceiver, IntentFilter(pingAction))
        val triggerTime = SystemClock.elapsedRealtime() + 1000 * 60
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
    }

    override fun stop() {
        alarmManager.cancel(pendingIntent)
        // A connection that failed before start is stopped too, with no receiver registered.
        runCatching { context.unregisterReceiver(pingReceiver) }
    }

    override fun schedule(dueTime: Long) {
        // Pings are never scheduled sooner than two minutes ahead
        val delay = maxOf(1000L * 60 * 2, dueTime)
        // dueTime is taken as a delay from now, so 30000 becomes 120000 ms while 300000 is kept.
        val triggerTime = SystemClock.elapsedRealtime() + delay
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
    }
}
