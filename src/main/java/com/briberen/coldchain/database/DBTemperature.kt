/*
 * Room row holding one saved batch of temperature and alarm bytes plus optional humidity-alarm
 * JSON, keyed by tempsId.
 */
package com.briberen.coldchain.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "temperaturesTable")
data class DBTemperature(

    @PrimaryKey(autoGenerate = false)
    val tempsId: String,

    val saveTime: Long,

    val temperatureList: ByteArray,

    val alarmList: ByteArray,

    val humAlarmJson: String?

) {
    /**
     * Only tempsId and saveTime decide equality, so the byte arrays and the JSON are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DBTemperature

        if (tempsId != other.tempsId) return false
        if (saveTime != other.saveTime) return false

        return true
    }

    /**
     * Mixes the same two fields as equals, so rows that are equal also get equal hashes.
     */
    override fun hashCode(): Int {
        var result = tempsId.hashCode()
        result = 31 * result + saveTime.hashCode()
        return result
    }
}
