// Stands in for fastble's BleManager (the library is not served), written from the BLE library's calls. Instead of
// the radio it talks to the simulated tags registered in sim.SimTag; every callback comes on the main looper.
package com.velviria.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velviria.fastble.callback.BleGattCallback;
import com.velviria.fastble.callback.BleMtuChangedCallback;
import com.velviria.fastble.callback.BleNotifyCallback;
import com.velviria.fastble.callback.BleReadCallback;
import com.velviria.fastble.callback.BleScanCallback;
import com.velviria.fastble.callback.BleWriteCallback;
import com.velviria.fastble.data.BleDevice;
import com.velviria.fastble.data.BleScanState;
import com.velviria.fastble.exception.BleException;
import com.velviria.fastble.scan.BleScanRuleConfig;
import com.velviria.fastble.sim.SimTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class BleManager {
    private static final String TAG = "BleManager";
    /** Time a simulated tag takes to answer. */
    private static final long LATENCY = 20;
    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private final Map<String, Object> tokens = new ConcurrentHashMap<>();
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private Application context;
    private boolean log;
    private boolean enabled = true;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanFound = new ArrayList<>();

    private static class Link {
        final BleDevice device;
        final BluetoothGatt gatt;
        final BleGattCallback callback;

        Link(BleDevice device, BluetoothGatt gatt, BleGattCallback callback) {
            this.device = device;
            this.gatt = gatt;
            this.callback = callback;
        }
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    /**
     * Bluetooth is only a flag in this stub, checked by scan and connect and cleared by
     * disableBluetooth; fastble's enableBluetooth and disableBluetooth switch the phone's
     * Bluetooth adapter itself on and off.
     */
    public void enableBluetooth() {
        enabled = true;
    }

    public void disableBluetooth() {
        cancelScan();
        disconnectAllDevice();
        enabled = false;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        if (!enabled || scanState == BleScanState.STATE_SCANNING) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        List<BleDevice> found = new ArrayList<>();
        scanFound = found;
        log("scan " + rule.getScanTimeOut() + " ms");
        handler.postDelayed(() -> callback.onScanStarted(true), scanToken, 0);
        // As over the radio, each tag's advertisement arrives at its own moment of the scan window.
        long at = 0;
        for (SimTag tag : SimTag.all()) {
            if (!matches(tag)) continue;
            at += LATENCY;
            handler.postDelayed(() -> {
                BleDevice device = new BleDevice(remote(tag.mac), tag.mac, tag.name, tag.rssi, tag.scanRecord);
                found.add(device);
                callback.onLeScan(device);
                callback.onScanning(device);
            }, scanToken, at);
        }
        handler.postDelayed(this::cancelScan, scanToken, rule.getScanTimeOut());
    }

    /** Ends a running scan; its callback still gets onScanFinished with what was found. */
    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        scanState = BleScanState.STATE_IDLE;
        handler.removeCallbacksAndMessages(scanToken);
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = scanFound;
        handler.post(() -> callback.onScanFinished(found));
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Link link : links.values()) devices.add(link.device);
        return devices;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link link = links.get(device.getMac());
        return link == null ? null : link.gatt;
    }

    /**
     * This stub returns no BluetoothGatt, unlike fastble's connect. When the flag is off or no
     * connectable tag has this address, the failure comes only after connectOverTime, after any
     * retries have run. fastble reports onConnectFail at once when Bluetooth is off.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        log("connect " + device.getMac());
        handler.post(callback::onStartConnect);
        attempt(device, callback, reConnectCount);
    }

    private void attempt(BleDevice device, BleGattCallback callback, int retries) {
        SimTag tag = SimTag.get(device.getMac());
        Object token = token(device.getMac());
        if (enabled && tag != null && tag.connectable) {
            handler.postDelayed(() -> {
                BluetoothGatt gatt = gatt(device);
                links.put(device.getMac(), new Link(device, gatt, callback));
                callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
            }, token, LATENCY);
        } else if (retries > 0) {
            handler.postDelayed(() -> attempt(device, callback, retries - 1), token, connectOverTime + reConnectInterval);
        } else {
            handler.postDelayed(() -> callback.onConnectFail(device,
                    new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout")), token, connectOverTime);
        }
    }

    /** Ends in onDisConnected for a connected device. */
    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.remove(device.getMac());
        if (link == null) return;
        log("disconnect " + device.getMac());
        for (Map.Entry<String, Object> entry : tokens.entrySet()) {
            if (entry.getKey().startsWith(device.getMac())) handler.removeCallbacksAndMessages(entry.getValue());
        }
        if (link.gatt != null) link.gatt.close();
        handler.post(() -> link.callback.onDisConnected(true, link.device, link.gatt, BluetoothGatt.GATT_SUCCESS));
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) disconnect(link.device);
    }

    public void destroy() {
        cancelScan();
        disconnectAllDevice();
    }

    /**
     * serviceUuid is ignored here, as it is in write and notify, so only the characteristic UUID
     * picks the answer, in any letter case. An unknown characteristic fails only after
     * operateTimeout. fastble looks the characteristic up under the given service and fails at
     * once when it is missing or lacks the property.
     */
    public void read(BleDevice device, String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        Supplier<byte[]> answer = linked(device) == null ? null : linked(device).reads.get(key(characteristicUuid));
        if (answer == null) {
            fail(device, callback::onReadFailure);
        } else {
            handler.postDelayed(() -> callback.onReadSuccess(answer.get()), token(device.getMac()), LATENCY);
        }
    }

    /**
     * Data of any length goes over as one packet and is reported as onWriteSuccess(1, 1, data). By
     * default, fastble splits data longer than 20 bytes into packets and reports each one.
     */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        Consumer<byte[]> change = linked(device) == null ? null : linked(device).writes.get(key(characteristicUuid));
        if (change == null) {
            fail(device, callback::onWriteFailure);
        } else {
            handler.postDelayed(() -> {
                change.accept(data);
                callback.onWriteSuccess(1, 1, data);
            }, token(device.getMac()), LATENCY);
        }
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Supplier<List<byte[]>> stream = linked(device) == null ? null : linked(device).notifications.get(key(characteristicUuid));
        if (stream == null) {
            fail(device, callback::onNotifyFailure);
            return;
        }
        Object token = token(device.getMac() + key(characteristicUuid));
        handler.postDelayed(() -> {
            callback.onNotifySuccess();
            List<byte[]> packets = stream.get();
            for (int i = 0; i < packets.size(); i++) {
                byte[] packet = packets.get(i);
                handler.postDelayed(() -> callback.onCharacteristicChanged(packet), token, LATENCY * (i + 1));
            }
        }, token, LATENCY);
    }

    public void stopNotify(BleDevice device, String serviceUuid, String characteristicUuid) {
        handler.removeCallbacksAndMessages(token(device.getMac() + key(characteristicUuid)));
    }

    /**
     * Any requested value is accepted and comes back capped at the tag's maxMtu. fastble instead
     * fails a request above 512 or below 23 through onSetMTUFailure.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        SimTag tag = linked(device);
        if (tag == null) {
            fail(device, callback::onSetMTUFailure);
        } else {
            handler.postDelayed(() -> callback.onMtuChanged(Math.min(mtu, tag.maxMtu)), token(device.getMac()), LATENCY);
        }
    }

    /** A device that isn't connected fails at once; a tag that doesn't answer fails after the operate timeout. */
    private void fail(BleDevice device, Consumer<BleException> failure) {
        if (linked(device) == null) {
            handler.post(() -> failure.accept(new BleException(BleException.ERROR_CODE_OTHER, "device not connected")));
        } else {
            handler.postDelayed(() -> failure.accept(new BleException(BleException.ERROR_CODE_TIMEOUT, "operate timeout")),
                    token(device.getMac()), operateTimeout);
        }
    }

    private SimTag linked(BleDevice device) {
        return device == null || !links.containsKey(device.getMac()) ? null : SimTag.get(device.getMac());
    }

    private Object token(String key) {
        return tokens.computeIfAbsent(key, k -> new Object());
    }

    private static String key(String uuid) {
        return uuid.toLowerCase(Locale.ROOT);
    }

    private boolean matches(SimTag tag) {
        UUID[] uuids = rule.getServiceUuids();
        if (uuids != null && uuids.length > 0 && !advertisesService(tag.scanRecord, uuids)) return false;
        String[] names = rule.getDeviceNames();
        if (names == null || names.length == 0) return true;
        for (String name : names) {
            if (tag.name != null && (rule.isFuzzy() ? tag.name.contains(name) : tag.name.equals(name))) return true;
        }
        return false;
    }

    /** Looks for the UUIDs in the advertisement's lists of 16-bit service UUIDs (AD types 0x02 and 0x03). */
    private static boolean advertisesService(byte[] record, UUID[] uuids) {
        int i = 0;
        while (record != null && i + 1 < record.length && record[i] != 0) {
            int length = record[i] & 0xFF;
            int type = record[i + 1] & 0xFF;
            for (int j = i + 2; (type == 0x02 || type == 0x03) && j + 1 <= i + length && j + 1 < record.length; j += 2) {
                int uuid16 = (record[j] & 0xFF) | (record[j + 1] & 0xFF) << 8;
                UUID found = UUID.fromString(String.format(Locale.ROOT, "%08x-0000-1000-8000-00805f9b34fb", uuid16));
                for (UUID uuid : uuids) if (uuid.equals(found)) return true;
            }
            i += length + 1;
        }
        return false;
    }

    private BluetoothDevice remote(String mac) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(mac);
    }

    /** The platform's gatt object for the device's address; the simulated tag answers in its place. */
    private BluetoothGatt gatt(BleDevice device) {
        BluetoothDevice remote = device.getDevice() != null ? device.getDevice() : remote(device.getMac());
        return remote == null ? null : remote.connectGatt(context, rule.isAutoConnect(), new BluetoothGattCallback() {
        });
    }

    private void log(String message) {
        if (log) Log.d(TAG, message);
    }
}
