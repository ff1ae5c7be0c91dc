/*
 * Drives MQTT keep-alive pings from AlarmManager broadcasts. After init stores the client
 * connection and creates the receiver, start registers that receiver for a freshly numbered
 * action, builds the matching PendingIntent and sets the first alarm. Each alarm reaches
 * AlarmReceiver, which sets the next alarm from the keep-alive interval and then asks the
 * connection to check for activity. The chain continues until stop cancels the alarm, clears
 * hasStarted and unregisters the receiver.
 */
package com.briberen.coldchain.mqtt;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;
import org.eclipse.paho.client.mqttv3.logging.Logger;
import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;

public class MCAlarmMqttPingSender implements MqttPingSender {
    private static final String CLASS_NAME = "MCAlarmMqttPingSender";
    private static final Logger log =
            LoggerFactory.getLogger(LoggerFactory.MQTT_CLIENT_MSG_CAT, CLASS_NAME);

    private ClientComms clientComms;
    private AlarmReceiver alarmReceiver;
    private Context context = null;
    private AtomicBoolean hasStarted = new AtomicBoolean(false);
    private PendingIntent pendingIntent = null;
    private String ALARM_ACTION = "";
    /**
     * ALARM_ACTION_PRE joins the package name and this object's hash code; start appends "-" and
     * the request number to form ALARM_ACTION, the action used by both the receiver filter and the
     * PendingIntent.
     */
    private String ALARM_ACTION_PRE = "";
    private AtomicBoolean noWakeLocak = new AtomicBoolean(true);
    /**
     * Each start uses the current value for both the action suffix and the request code, then
     * moves it up by one; the first start uses 65484 and leaves 65485.
     */
    private AtomicInteger requestCodeAI = new AtomicInteger(65484);

    @Override
    public void init(ClientComms comms) {
        // clientComms must be set before the receiver is built, because its wakeLockTag
        // initializer reads the client id through it.
        this.clientComms = comms;
        this.alarmReceiver = new AlarmReceiver();
    }

    public MCAlarmMqttPingSender(Context ctx) {
        this.context = ctx;
        if (ctx == null) {
            throw new RuntimeException("context cannot be null.");
        }
        ALARM_ACTION_PRE += context.getPackageName() + hashCode();
        log.setResourceName(ALARM_ACTION);
    }

    @Override
    public void start() {
        String clientId = clientComms.getClient().getClientId();
        log.fine(CLASS_NAME, "start", "659-cancel", new Object[] {clientId});
        // The action takes the counter's value before getAndIncrement below, so suffix and request
        // code are the same number.
        ALARM_ACTION = ALARM_ACTION_PRE + "-" + requestCodeAI.get();
        if (context != null) {
            context.registerReceiver(alarmReceiver, new IntentFilter(ALARM_ACTION));
        }
        int requestCode = requestCodeAI.getAndIncrement();
        pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                new Intent(ALARM_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        // The first alarm is due 120000 ms (two minutes) after start; later delays are the
        // keep-alive interval the receiver passes to schedule.
        long delayInMilliseconds = 120000;
        schedule(delayInMilliseconds);
        // Until this flag is set, a broadcast that reaches the receiver stops at its hasStarted
        // check.
        hasStarted.set(true);
    }

    @Override
    public void stop() {
        log.fine(CLASS_NAME, "stop", "661", null);

        // Only a started sender is torn down, so stop before start or a second stop does nothing
        // beyond logging.
        if (hasStarted.get()) {
            if (pendingIntent != null) {
                AlarmManager alarmManager =
                        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
            }
            // Clearing the flag first makes a broadcast handled after this point return early
            // instead of scheduling another alarm.
            hasStarted.set(false);
            try {
                context.unregisterReceiver(alarmReceiver);
            } catch (IllegalArgumentException e) {
                //Ignore unregister errors.
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void schedule(long delayInMilliseconds) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        long nextAlarmInMilliseconds = System.currentTimeMillis() + delayInMilliseconds;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // nextMax is only logged; for the 120000 ms first delay it is 120000*3/2 - 5000 = 175000
        // ms from now.
        log.fine(CLASS_NAME, "schedule",
                ALARM_ACTION
                        + " time=" + sdf.format(System.currentTimeMillis())
                        + ", next=" + sdf.format(nextAlarmInMilliseconds)
                        + ", nextMax=" + sdf.format(System.currentTimeMillis() + (delayInMilliseconds*3/2) - 5000)
                        + ", pid=" + android.os.Process.myPid() + (android.os.Process.myTid())
                        + ", SDK_INT=" + Build.VERSION.SDK_INT);
        // Each call sets one exact RTC_WAKEUP alarm that may fire in idle mode, so the receiver
        // must call schedule again for every following ping.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent);
    }

    public Context getContext() {
        return context;
    }

    private static String getCurrentTime(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mills);
    }

    class AlarmReceiver extends BroadcastReceiver {
        private final String wakeLockTag = ALARM_ACTION + clientComms.getClient().getClientId();
        private PowerManager.WakeLock wakelock;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // Broadcasts for an action from an earlier start no longer match, because each start
            // changes ALARM_ACTION.
            if (!intent.getAction().equals(ALARM_ACTION)) {
                return;
            }
            String myMethodName = "PingTask.onReceive";
            log.fine(CLASS_NAME, myMethodName,
                    "660 " + ALARM_ACTION + " Sending Ping at:"
                            + getCurrentTime(System.currentTimeMillis()));
            if (!noWakeLocak.get()) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
                wakelock.acquire();
            }
            if (!hasStarted.get()) {
                log.fine(CLASS_NAME + "-AR", "onReceive",
                        "alarm stopped, return.");
                return;
            }
            // The next alarm is set before the activity check, so the chain goes on even if the
            // check throws or its callbacks never run.
            schedule(clientComms.getKeepAlive());
            MqttToken token = clientComms.checkForActivity(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    log.fine(CLASS_NAME + "-AR", "onSuccess",
                            "Release lock(" + wakeLockTag + "):"
                                    + getCurrentTime(System.currentTimeMillis()));
                    if (!noWakeLocak.get() && wakelock != null) {
                        wakelock.release();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    log.fine(CLASS_NAME + "-AR", "onSuccess",
                            "Release lock(" + wakeLockTag + "):"
                                    + getCurrentTime(System.currentTimeMillis()));
                    if (!noWakeLocak.get() && wakelock != null) {
                        wakelock.release();
                    }
                }
            });
            if (!noWakeLocak.get()) {
                // A null token means the check started nothing, so neither callback will run and
                // the lock is released here instead.
                if (wakelock != null && token == null && wakelock.isHeld()) {
                    wakelock.release();
                }
            }
        }
    }
}
