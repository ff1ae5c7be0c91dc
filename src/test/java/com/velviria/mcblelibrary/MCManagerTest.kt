/*
 * Exercises MCManager scanning, tag info reads, interval writes and record reads against simulated
 * tags built by Tag. The main looper is idled to run the library's timers and callbacks. Tag
 * answers each characteristic from its fields: fff2 writes change delay and interval, an fff4
 * write sets the index range that fff3 notifications then send, and ff01 writes are logged in
 * restarts. Record times follow the wall clock, so the record tests take a window that ends five
 * minutes before the current minute and compute the expected values with tenthsAt and humidityAt.
 */
package com.velviria.mcblelibrary

import android.app.Application
import android.os.Looper
import com.velviria.fastble.sim.SimTag
import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.callback.MCReadTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.callback.MCWriteConfigCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.function.Supplier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Two MACs that differ only in the last byte; id strips the colons to give the library's ids.
 */
private const val A = "C1:02:03:04:05:A1"
private const val B = "C1:02:03:04:05:B2"

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCManagerTest {

    @Before
    fun setUp() {
        // SimTag is cleared and all connections are dropped before each test, and then one second
        // of looper time passes.
        SimTag.clear()
        MCManager.init(RuntimeEnvironment.getApplication(), 10_000)
        MCManager.disAllConnect()
        idle(1)
    }

    @Test
    fun scanFindsTagsByServiceAndBlueWhalesByName() {
        Tag(A, "MOT-U202")
        // B is advertised with the blue-whale layout, which has no 0x1809 service, and the tag
        // scan below lists only A.
        SimTag.add(SimTag(B, "MOT-U606", -70, blueWhaleRecord(B, interval = 20, battery = 87, temp = 256, rh = 613)))
        MCManager.initTagScan(5_000)
        val tags = scan()
        assertEquals(listOf(id(A)), tags.map { it.mac })
        // From the record of A: temp 2340 gives 23.4, battery byte 160 gives 160 × 3.1 − 428 = 68,
        // and interval byte 2 is read back as 2.
        assertEquals(23.4, tags[0].temperature, 0.0)
        assertEquals(160 * 3.1 - 428, tags[0].battery, 1e-9)
        assertEquals(2, tags[0].recordInterval)

        // onLeScanning stops the long LJ scan on the first result, so one second of looper time is
        // enough.
        MCManager.initLJScan(60_000)
        var finished: List<MCBroadcastModel>? = null
        MCManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {}
            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) = MCManager.stopScan()
            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                finished = mmcBroadcastList.toList()
            }
        })
        idle(1)
        val whale = finished!!.single()
        assertEquals(id(B), whale.mac)
        assertEquals(MCEnum.TagVersion.BLUE_WHALE, whale.version)
        // temp 256 gives 25.6, and rh 613 is returned as maxTemperature 61.3.
        assertEquals(listOf(25.6, 87.0, 61.3), listOf(whale.temperature, whale.battery, whale.maxTemperature))
        assertEquals(20, whale.recordInterval)
    }

    @Test
    fun readTagInfoReadsInfoLimitIntervalAndFirmware() {
        Tag(A, "MOT-U202-7")
        scan()
        var read: List<Any?>? = null
        var disconnected = false
        // With true as the second argument, the test expects onDisConnect after the read.
        MCManager.readTagInfo(id(A), true, object : MCReadTagInfoCallback {
            override fun onReadStart(start: Boolean) {}
            override fun onReadSuccess(
                mcModel: MCBroadcastModel, infoModel: MCTagInfoModel, limitModel: MCTemperatureLimitModel?,
                controlModel: MCControlModel, firmware: String
            ) {
                read = listOf(infoModel, limitModel, controlModel, firmware)
            }

            override fun onReadFail(mcId: String, exception: MCBleException) = fail("$exception")
            override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                disconnected = true
            }
        })
        idle(2)
        // The fffb values 850, −200, 1, 90, 430, 365 and 2900 become 8.5, −2.0, 1, 90.0, 4.3, 365
        // and 2900. The fff5 values 800 and 200 become the 8.0 and 2.0 limit. Delay 3 and interval
        // 2 map to DELAY_15_MINUTE and RECORD_1_MINUTE.
        assertEquals(
            listOf(
                MCTagInfoModel(8.5, -2.0, 1, 90.0, 4.3, 365, 2900), MCTemperatureLimitModel(8.0, 2.0),
                MCControlModel(MCEnum.MCRecordDelay.DELAY_15_MINUTE, MCEnum.MCRecordInterval.RECORD_1_MINUTE, null, null),
                "5.1.2"
            ), read
        )
        assertTrue(disconnected)
    }

    @Test
    fun writeRecordIntervalChangesTheTagsInterval() {
        val tag = Tag(A, "MOT-U202-7")
        scan()
        var written: MCBroadcastModel? = null
        MCManager.writeRecordInterval(
            id(A), MCEnum.MCRecordDelay.DELAY_0_MINUTE, MCEnum.MCRecordInterval.RECORD_5_MINUTE, null, false,
            object : MCWriteConfigCallback {
                override fun onWriteStart() {}
                override fun onWriteSuccess(mcModel: MCBroadcastModel) {
                    written = mcModel
                }

                override fun onWriteFail(mcId: String, exception: MCBleException) = fail("$exception")
                override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {}
            })
        idle(2)
        assertEquals(id(A), written?.mac)
        // RECORD_5_MINUTE is written as interval 10 (10 × 30 s = 300 s), and DELAY_0_MINUTE as
        // delay 0.
        assertEquals(0 to 10, tag.delay to tag.interval)
    }

    @Test
    fun readTemperatureListReturnsTheRecordsOfTheWindow() {
        val tag = Tag(A, "MOT-U202")
        scan()
        // A 25-minute window that ends five minutes before the current minute; with interval 2,
        // which gives 60 s records, it holds 26 records at whole minutes.
        val end = minuteNow() - 5 * 60
        val start = end - 25 * 60
        var list: List<MCTemperatureModel>? = null
        var disconnected = false
        MCManager.readTemperatureList(id(A), start * 1000, end * 1000, true, object : MCReadTemperatureListCallback {
            override fun onReadStart(start: Boolean) {}
            override fun onReading(current: Int, total: Int, temperatureList: ArrayList<MCTemperatureModel>) {}
            override fun onReadSuccess(mcModel: MCBroadcastModel, temperatureList: ArrayList<MCTemperatureModel>) {
                list = temperatureList.toList()
            }

            override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                disconnected = true
            }

            override fun onReadFail(mcId: String, exception: MCBleException) = fail("$exception")
        })
        idle(3)
        assertEquals((start..end step 60).toList(), list!!.map { it.time })
        // Temperatures are sent in hundredths as tenthsAt × 10 and come back as tenthsAt / 10
        // degrees, so t = 120 gives 2.2.
        assertEquals(list!!.map { tenthsAt(it.time) / 10.0 }, list!!.map { it.temperature })
        // The read must send exactly one ff01 write carrying RESTART.
        assertEquals(listOf("RESTART"), tag.restarts)
        assertTrue(disconnected)
    }

    @Test
    fun readMultipleTemperatureListsReportsATagThatDoesNotAnswerAsFailed() {
        // B refuses connections, so it is expected in the failed list, while A, with humidity, is
        // read.
        Tag(B, "MOT-U202").sim.connectable = false
        Tag(A, "MOT-U212", humidity = true)
        scan()
        val end = minuteNow() - 5 * 60
        val start = end - 25 * 60
        val result = AtomicReference<Pair<List<MCMultipleTagsTemperaturesModel>, List<String>>>()
        MCManager.readMultipleTemperatureListFromTags(listOf(id(B), id(A)), start * 1000, end * 1000,
            object : MCReadMultipleTemperatureListCallback {
                override fun onReadStart(mcId: String, tagIndex: Int, tagCount: Int) {}
                override fun onReading(mcId: String, current: Int, total: Int) {}
                override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {}
                override fun onReadFail(mcId: String, exception: MCBleException) {}
                override fun onReadFinish(
                    successList: MutableList<MCMultipleTagsTemperaturesModel>, failedList: MutableList<String>
                ) = result.set(successList.toList() to failedList.toList())
            })
        // The tags are read on a worker thread that waits for the main looper's callbacks.
        repeat(3000) {
            // Up to 3000 rounds of 100 ms looper time, 300 s in all, with a short real sleep so
            // the worker thread can run.
            if (result.get() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(1)
            }
        }
        val (read, failed) = result.get()
        assertEquals(listOf(id(B)), failed)
        // The expected lists are rebuilt from the same window, using tenthsAt and humidityAt at
        // each minute.
        val times = start..end step 60
        val temperatures = times.map { tenthsAt(it) / 10.0 }
        val humidities = times.map { humidityAt(it).toDouble() }
        val tag = read.single()
        assertEquals(id(A), tag.mcModel.mac)
        assertEquals(temperatures, tag.temperatureListModel.map { it.temperature })
        assertEquals(listOf(temperatures.max(), temperatures.min()), listOf(tag.max, tag.min))
        assertEquals(temperatures.average(), tag.average, 1e-9)
        assertEquals(listOf(humidities.max(), humidities.min()), listOf(tag.maxHumidity, tag.minHumidity))
        assertEquals("5.1.2", tag.firmware)
    }

    /**
     * A tag that has recorded since the epoch: record i at second i * interval, tenthsAt(t) degrees and,
     * with humidity, humidityAt(t) %RH. It answers per the protocol the library parses.
     */
    private class Tag(mac: String, name: String, humidity: Boolean = false) {
        /**
         * Declared before sim, so the advertisement is built with delay 3 and interval 2. Later
         * writes change these fields and the fff2 read, but not the advertisement.
         */
        var delay = 3
        var interval = 2
        var range = IntRange.EMPTY
        val restarts = mutableListOf<String>()
        val sim = SimTag(mac, name, -60, record(mac, delay, interval))

        init {
            sim.reads[uuid("2a26")] = Supplier { "5.1.2".toByteArray() }
            // The second value counts whole recording intervals since the epoch, now / (interval ×
            // 30); with interval 2 that is whole minutes.
            sim.reads[uuid("fff1")] = Supplier { le32(0) + le32((now() / (interval * 30)).toInt()) }
            sim.reads[uuid("fff2")] = Supplier { byteArrayOf(delay.toByte(), 0, interval.toByte(), 0) }
            sim.reads[uuid("fff5")] = Supplier { le16(800) + le16(200) }
            sim.reads[uuid("fffb")] = Supplier { le16(850) + le16(-200) + byteArrayOf(1, 90) + le16(430) + le16(365) + le16(2900) }
            sim.writes[uuid("fffa")] = Consumer {}
            sim.writes[uuid("fff2")] = Consumer {
                // The write is taken only if it is 11 bytes long, has a valid CRC over the first
                // 9, and has 0xAA at byte 4; byte 0 is delay and byte 2 is interval.
                if (crcOk(it, 9) && it[4] == 0xAA.toByte()) {
                    delay = it[0].toInt()
                    interval = it[2].toInt()
                }
            }
            // Start and end index, four bytes each, little-endian, followed by the CRC.
            sim.writes[uuid("fff4")] = Consumer { if (crcOk(it, 8)) range = int32(it, 0)..int32(it, 4) }
            // A logged write is byte 1, then a length equal to the size less one, then the text;
            // for RESTART the write is 9 bytes and byte 1 must be 8.
            sim.writes[uuid("ff01")] = Consumer { if (it[0] == 1.toByte() && it[1].toInt() == it.size - 1) restarts.add(String(it, 2, it.size - 2)) }
            sim.notifications[uuid("fff3")] = Supplier {
                // Packets of up to ten records. Each starts with its first index as four bytes,
                // followed by two bytes of hundredths per record and two of humidity when the tag
                // has it.
                range.chunked(10).map { part ->
                    part.fold(le32(part[0])) { packet, i ->
                        val t = i * interval * 30L
                        packet + le16(tenthsAt(t) * 10) + if (humidity) le16(humidityAt(t)) else byteArrayOf()
                    }
                }
            }
            SimTag.add(sim)
        }
    }

    private fun scan(): List<MCBroadcastModel> {
        var found: List<MCBroadcastModel>? = null
        MCManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) = assertTrue(success)
            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {}
            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                found = mmcBroadcastList.toList()
            }
        })
        // Eleven seconds of looper time let the scan end and call onLeScanFinished; found!! throws
        // if it has not.
        idle(11)
        return found!!
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The current minute in epoch seconds (the library reads the wall clock), with enough of it left for a read. */
    private fun minuteNow(): Long {
        // Waits while more than 50 s of the minute have passed, then rounds down to the minute, so
        // second 130 returns 120.
        while (now() % 60 > 50) Thread.sleep(500)
        return now() / 60 * 60
    }

    private fun id(mac: String) = mac.replace(":", "")
}

private fun now() = System.currentTimeMillis() / 1000

/**
 * 20 to 69 tenths, which is 2.0 to 6.9 °C, and 40 to 69 %RH, stepping each minute and repeating
 * every 50 and 30 minutes.
 */
private fun tenthsAt(t: Long) = (t / 60 % 50 + 20).toInt()

private fun humidityAt(t: Long) = (t / 60 % 30 + 40).toInt()

/**
 * Expands a 16-bit id into the Bluetooth base UUID.
 */
private fun uuid(short: String) = "0000$short-0000-1000-8000-00805f9b34fb"

/**
 * Two bytes, low byte first; -200 gives 0x38, 0xFF.
 */
private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())

private fun le32(v: Int) = le16(v) + le16(v shr 16)

private fun int32(b: ByteArray, at: Int) = ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).int

/**
 * C1:02:03:04:05:A1 becomes six bytes, one for each pair between colons.
 */
private fun macBytes(mac: String) = mac.split(":").map { it.toInt(16).toByte() }.toByteArray()

/** Flags, the 0x1809 service, then maker data from byte 9: version, MAC, max, min, count, status, battery, temp, delay, interval. */
private fun record(mac: String, delay: Int, interval: Int) =
    byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0) + macBytes(mac) + le16(850) + le16(-200) + le32(0) +
        byteArrayOf(1, 160.toByte()) + le16(2340) + byteArrayOf(delay.toByte(), interval.toByte())

/** Flags, then maker data from byte 5: version, MAC, interval, 3 bytes, status, 3 bytes, battery, temp, dew point, humidity. */
private fun blueWhaleRecord(mac: String, interval: Int, battery: Int, temp: Int, rh: Int) =
    byteArrayOf(2, 1, 6, 23, 0xFF.toByte(), 1, 0) + macBytes(mac) + byteArrayOf(interval.toByte(), 0, 0, 0, 1, 0, 0, 0, battery.toByte()) +
        le16(temp) + byteArrayOf(12) + le16(rh)

/** CRC-16/XMODEM over the first n bytes, sent after them low byte first. */
private fun crcOk(b: ByteArray, n: Int): Boolean {
    // Starts at 0 with polynomial 0x1021, top bit first, and the whole array must be exactly n + 2
    // bytes.
    var crc = 0
    for (i in 0 until n) {
        crc = crc xor ((b[i].toInt() and 0xFF) shl 8)
        repeat(8) { crc = if ((crc and 0x8000) != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
    }
    return b.size == n + 2 && (crc and 0xFFFF) == ((b[n].toInt() and 0xFF) or ((b[n + 1].toInt() and 0xFF) shl 8))
}
