/*
 * Room row for one sent order, stored in table t_senderOrder.
 */
package com.briberen.coldchain.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_senderOrder")
data class DBSenderModel(
    val mac: String = "",
    val number: String = "",
    val secondNumber: String = "",
    val goodsType: String = "",
    val temperature: Double = 0.0,
    val time: Long = 0,
) {

    /**
     * Declared outside the constructor, so the data-class equals, hashCode and copy ignore id, and
     * the default of 0 lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

}
