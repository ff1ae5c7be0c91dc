// Stand-in for a BLE temperature tag, a device that can't be had here. A run or a test registers simulated tags;
// the fastble replacement (BleManager) answers scans and GATT operations only from what the registered tags hold.
package com.velviria.fastble.sim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class SimTag {
    private static final Map<String, SimTag> TAGS = new LinkedHashMap<>();

    public final String mac;
    public final String name;
    public final int rssi;
    public final byte[] scanRecord;
    /** false: the tag advertises but never answers a connection request. */
    public boolean connectable = true;
    public int maxMtu = 247;
    /** Characteristic UUID to the answer of a read; a characteristic not listed never answers. */
    public final Map<String, Supplier<byte[]>> reads = new HashMap<>();
    /** Characteristic UUID to what a write changes; a characteristic not listed never answers. */
    public final Map<String, Consumer<byte[]>> writes = new HashMap<>();
    /** Characteristic UUID to the packets the tag sends once notifications are enabled. */
    public final Map<String, Supplier<List<byte[]>>> notifications = new HashMap<>();

    /** mac as "AA:BB:CC:DD:EE:FF"; scanRecord is the raw advertisement. */
    public SimTag(String mac, String name, int rssi, byte[] scanRecord) {
        this.mac = mac.toUpperCase(Locale.ROOT);
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public static synchronized void add(SimTag tag) {
        TAGS.put(tag.mac, tag);
    }

    public static synchronized void remove(String mac) {
        TAGS.remove(mac);
    }

    public static synchronized void clear() {
        TAGS.clear();
    }

    public static synchronized SimTag get(String mac) {
        return mac == null ? null : TAGS.get(mac);
    }

    public static synchronized List<SimTag> all() {
        return new ArrayList<>(TAGS.values());
    }
}
