/*
 * Shared reconnect settings: a retry limit of two and a 5000 ms reconnect time.
 */
package com.velviria.mcblelibrary

const val BLE_RE_CONNECT_COUNT = 2

const val BLE_RE_CONNECT_TIME: Long = 5000
