/*
 * Room entity for one actionLog row: an action name, a time and a message.
 */
package com.briberen.coldchain.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "actionLog")
data class DBActionLog(val actionName: String, var time: Long, var actionMessage: String) {

  /**
   * An id of 0 lets Room assign the key on insert.
   */
  @PrimaryKey(autoGenerate = true)
  var id: Long = 0
}
