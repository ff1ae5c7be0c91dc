/*
 * Error value handed to the failure callbacks, pairing a numeric code with a text description. Its
 * codes are the companion constants, one per failing stage such as timeout, GATT, connect, MTU,
 * read or write steps. Both fields are private, so toString is the only way to read them. It is a
 * plain class and not a Throwable, so it is passed as an argument rather than thrown.
 */
package com.velviria.mcblelibrary.data

/**
 * 异常返回数据
 */
class MCBleException(
    private val code: Int,
    private val description: String
) {
    /**
     * The codes run without gaps from 100 to 115, and each value is distinct, so a caller can tell
     * the failing stage from the number alone.
     */
    companion object {
        /**
         * 超时
         */
        const val BLE_ERROR_CODE_TIMEOUT = 100
        /**
         * GATT
         */
        const val BLE_ERROR_CODE_GATT = 101

        /**
         * OTHER
         */
        const val BLE_ERROR_CODE_OTHER = 102

        /**
         * NOT_FOUND
         */
        const val BLE_ERROR_CODE_NOT_FOUND = 103

        /**
         * CONNECT
         */
        const val BLE_ERROR_CODE_CONNECT = 104

        /**
         * SET MTU
         */
        const val BLE_ERROR_CODE_WRITE_MTU = 105

        /**
         * READ COUNT
         */
        const val BLE_ERROR_CODE_READ_COUNT = 106

        /**
         * WRITE COUNT
         */
        const val BLE_ERROR_CODE_WRITE_COUNT = 107

        /**
         * READ NOTIFY
         */
        const val BLE_ERROR_CODE_READ_NOTIFY = 108

        /**
         * READ TEMPERATURE
         */
        const val BLE_ERROR_CODE_READ_TEMPERATURE = 109

        /**
         * WRITE INTERVAL
         */
        const val BLE_ERROR_CODE_WRITE_INTERVAL = 110
        /**
         * READ INFO
         */
        const val BLE_ERROR_CODE_READ_INFO = 111

        /**
         * READ LIMIT
         */
        const val BLE_ERROR_CODE_READ_LIMIT = 112

        /**
         * Read Timestamp
         */
        const val BLE_ERROR_CODE_READ_TIMESTAMP = 113
        /**
         * Read Firmware
         */
        const val BLE_ERROR_CODE_READ_FIRMWARE = 114
        /**
         * Write Power On
         */
        const val BLE_ERROR_CODE_WRITE_POWER_ON = 115
    }

    override fun toString(): String {
        // Joins the code and the description into one line, for example "Code: 100, description:
        // ..." for a timeout.
        return "秒测BLE-ERROR: Code: $code" + ", description: $description"
    }
}
