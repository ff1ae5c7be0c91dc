/*
 * Checks the local database through DBUtil's singleton, reading back whatever each test writes.
 * Send records are checked for insertion, newest-first listing, time-range lookup and deletion.
 * Direct-receive orders built by DBReceiveOrder.create are checked for their stored summary, their
 * ProtoBuf readings and their humidity-alarm JSON, along with upload flags, deletion and user mode
 * updates. The last test closes the singletons and edits the database file to look like version 5,
 * so the next access must reopen and upgrade it while keeping its rows.
 */
package com.briberen.coldchain.database

import com.briberen.coldchain.AppTest
import android.database.sqlite.SQLiteDatabase
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.briberen.coldchain.model.UserModel
import com.briberen.coldchain.utils.JsonUtil
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DBUtilTest : AppTest() {
    /**
     * A getter rather than a stored value, so each use asks DBUtil.getInstance() again; after
     * resetSingletons() in the migration test this reaches the reopened database.
     */
    private val db get() = DBUtil.getInstance()

    /**
     * Goods type and 4.0 °C are the same in every record; only MAC, number, second number and time
     * vary, and time is what the ordering and range checks depend on.
     */
    private fun send(mac: String, number: String, second: String, time: Long) =
        DBSenderModel(mac, number, second, "冷藏", 4.0, time)

    /** One tag read of three points 5 min apart: 5 °C, 9 °C (over 8) at 85 %RH (over 80), 6 °C. */
    private fun receive(number: String, orderId: Long, saveTime: Long): DBReceiveOrder {
        // Limits are 2 to 8 °C and 20 to 80 %RH, so in the readings below only the 9 °C / 85 %RH
        // point breaks them.
        val reg = ReceiveDirectRegisterModel(
            number = number, orderId = orderId, highTemp = 8.0, lowTemp = 2.0, highHumidity = 80.0, lowHumidity = 20.0,
            content = """{"triggers":[{"type":0,"temp1":2.0,"temp2":8.0,"symbol1":1,"symbol2":1},{"type":1,"temp":8.0}]}"""
        )
        val mc = MCBroadcastModel("FE9000000001", "", "", 0, 6.0, 90.0, 9.0, 5.0, 0, 50.0, 3, 10, 0, 0, MCEnum.TagVersion.PRO)
        val temps = listOf(MCTemperatureModel(5.0, 1000, 0, 50.0), MCTemperatureModel(9.0, 1300, 1, 85.0), MCTemperatureModel(6.0, 1600, 2, 50.0))
        // The readings run from 1000 to 1600, 300 apart. The test below expects a start of 1000,
        // an end of 1600, an interval of 300, a count of 3 and a duration of 900, which is 3 × 300
        // rather than 1600 − 1000.
        return DBReceiveOrder.create(reg, listOf(MCMultipleTagsTemperaturesModel(mc, temps, 9.0, 5.0, 6.7, 7.0, 85.0, 50.0, 61.7, "1.2.3")), saveTime)
    }

    @Test
    fun sendRecordsAreListedNewestFirstAndFoundByTimeWithBothBoundsIn() = runBlocking {
        // Covers both insert overloads, the list one and the single one, with times 100, 200 and
        // 300.
        db.insertSendOrder(listOf(send("M1", "N1", "S1", 100), send("M2", "N2", "", 200)))
        db.insertSendOrder(send("M3", "N3", "S3", 300))

        // Listed by descending time: 300, 200, 100.
        assertEquals(listOf("N3", "N2", "N1"), db.getAllSendOrder().map { it.number })
        // Both bounds are inclusive: the records at exactly 100 and 200 are returned.
        assertEquals(listOf("N2", "N1"), db.getSendOrderByTime(100, 200).map { it.number })
    }

    @Test
    fun sendRecordIsDeletedOnlyWhenNumberAndMacMatch() = runBlocking {
        db.insertSendOrder(listOf(send("M1", "N1", "", 100), send("M2", "N2", "", 200)))

        // N2 belongs to M2, so this call with M1 removes nothing; only the next call, where number
        // and MAC both match, deletes N1.
        db.deleteSenderOrder("N2", "M1")
        db.deleteSenderOrder("N1", "M1")
        assertEquals(listOf("N2"), db.getAllSendOrder().map { it.number })
        db.deleteAllSendOrder()
        assertTrue(db.getAllSendOrder().isEmpty())
    }

    @Test
    fun directReceiveIsSavedWithItsReadingsAndAlarms() = runBlocking {
        receive("P1", 11, 2000).save()

        // single() also fails the test if save() wrote more than one order row.
        val order = db.getAllReceiveOrder().single()
        assertEquals(listOf(1000L, 1600L, 300L, 3L, 900L), listOf(order.startTime, order.endTime, order.recordInterval, order.recordCount, order.recordDuration))
        // Both flags are set by the one point at 9 °C / 85 %RH, which is above the 8 °C and 80 %RH
        // limits.
        assertTrue(order.isAlarm)
        assertTrue(order.isHumidityAlarm)
        val temperature = db.getTemperature(order.tempsId)
        // Readings are stored as a ProtoBuf-encoded list in the temperature row that the order's
        // tempsId points to.
        assertEquals(listOf(5.0, 9.0, 6.0), ProtoBuf.decodeFromByteArray<List<MCTemperatureModel>>(temperature.temperatureList).map { it.temperature })
        // Only one of the three points is over 80 %RH, so the high-humidity count is 1.
        assertEquals(1L, JsonUtil.json.decodeFromString<DBHumidityAlarm>(temperature.humAlarmJson!!).high.count)
    }

    @Test
    fun receiveListLeavesOutTryOrdersNewestFirst() = runBlocking {
        receive("P1", 11, 2000).save()
        // The try-number order is saved between the other two but must not show up in the list.
        receive("TRY_mmcTry996", 0, 2001).save()
        receive("P2", 12, 2002).save()

        assertEquals(listOf("P2", "P1"), db.getAllReceiveOrder().map { it.orderNum })
    }

    @Test
    fun receiveOrdersAreKeyedByServerOrderIdAndDeleteAllClearsTemperatures() = runBlocking {
        val first = receive("P1", 11, 2000).also { it.save() }
        receive("P2", 12, 2002).save()

        // The single-id and list overloads are both keyed by server order id. P1 gets 2 and P2
        // gets 1, and the list is newest first (P2, then P1), hence [1, 2].
        db.updateIsUpload(11, 2)
        db.updateIsUpload(listOf(12L), 1)
        assertEquals(listOf(1, 2), db.getAllReceiveOrder().map { it.isUpload })
        // Deletes by the server order id 11, which is P1's, not by its number.
        db.deleteReceiveOrder(11)
        assertEquals(listOf("P2"), db.getAllReceiveOrder().map { it.orderNum })
        db.deleteAllTemperature()
        db.deleteAllOrder()
        assertTrue(db.getAllReceiveOrder().isEmpty())
        // The cast to a nullable type lets assertNull accept the result after both tables are
        // emptied.
        assertNull(db.getTemperature(first.tempsId) as DBTemperature?)
    }

    @Test
    fun modeIsUpdatedForTheServerUserId() = runBlocking {
        // 42 is the server user id that updateModeById matches against.
        db.insertUser(User(UserModel("u", "c", 0, 2, 42, "e"), "p", "t", 1))

        db.updateModeById(42, 1)
        assertEquals(1L, db.getAllUser().single().useMode)
    }

    @Test
    fun version5TemperaturesTableGainsHumidityColumnAndKeepsRows() = runBlocking {
        receive("P1", 11, 2000).save()
        // Drops the cached instances so the file can be edited by hand and then reopened through
        // DBUtil.
        resetSingletons()
        val path = RuntimeEnvironment.getApplication().getDatabasePath("mc_database.db").path
        // Removes humAlarmJson and sets the schema version to 5, making the file look like a
        // version-5 database holding one saved order.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE temperaturesTable DROP COLUMN humAlarmJson")
            it.version = 5
        }

        // The upgrade must keep the existing order and its temperature row.
        assertFalse(db.getAllReceiveOrder().isEmpty())
        // The temperature id is the tag MAC and the save time joined by an underscore. The
        // re-added column is null for rows written before the upgrade.
        assertNull(db.getTemperature("FE9000000001_2000").humAlarmJson)
    }
}
