/*
 * Static helpers for hex and byte conversion, MAC-style id formatting, firmware version packing,
 * mean kinetic temperature and time formatting, kept in a companion object with no shared state.
 * The time helpers use the device's default zone, and three of them pick java.time on API 26 and
 * above, with Date or Calendar below it.
 */
package com.velviria.mcblelibrary.utils

import android.os.Build
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.exp
import kotlin.math.ln

class MCTextUtil {
    companion object {
        /**
         * Each byte becomes two uppercase hex digits with no separator, so bytes 0x0A and 0xFF
         * give "0AFF".
         */
        fun ByteArray.toHex(): String = joinToString(separator = "") { eachByte -> "%02X".format(eachByte) }

        /**
         * JvmName keeps this from clashing with the extension above, which has the same JVM
         * signature.
         */
        @JvmName("bytesToHex") fun toHex(bytes: ByteArray): String = bytes.toHex()

        fun hexStringToByteArray(hex: String): ByteArray {
            require(hex.length % 2 == 0) { "Hex string must have an even length" }

            // Each pair of characters is parsed in base 16, so "0AFF" gives 10 and -1; a non-hex
            // character throws NumberFormatException.
            return hex.chunked(2)
                .map { it.toInt(16).toByte() }
                .toByteArray()
        }
        fun mcIdToMac(mcId: String): String{
            val sb = StringBuilder()
            for (i in mcId.indices){
                // A colon goes before every even index after the first, so "A1B2C3" becomes
                // "A1:B2:C3".
                if (i != 0 && i % 2 == 0){
                    sb.append(':')
                }
                sb.append(mcId[i])
            }
            return sb.toString()
        }
        fun mcMacToId(mcMac: String): String{
            return mcMac.replace(":", "")
        }
        fun firmwareToInt(firmware: String): Int{
            var time = 1
            var code = 0
            // Parts are weighted by powers of 100 from the right, so "1.2.3" gives 3 + 200 + 10000
            // = 10203; a part of 100 or more overlaps its neighbour, and a non-numeric part
            // throws.
            firmware.split(".").reversed().forEach {
                code += it.toInt() * time
                time *= 100
            }
            return code
        }
        fun calculateMKT(temperatures: List<Double>): Double {
            val R = 8.314 // gas law constant
            val DeltaH = 83144.0 // activation energy

            var sum = 0.0
            temperatures.forEach {
                val k = it + 273.15 // C to K
                sum += exp(-DeltaH / (R * k))
            }

            // Mean kinetic temperature in kelvin is ΔH/R divided by the negative log of the mean
            // Arrhenius term; an empty list divides zero by zero and yields NaN.
            val mkt = -83144.0 / (R * ln(sum / temperatures.size))

            return mkt - 273.15// K to C
        }
        fun nowTimeToString(format: String = "yyyy-MM-dd HH:mm:ss"): String {
            val myDateObj = LocalDateTime.now()
            val myFormatObj = DateTimeFormatter.ofPattern(format)
            return myDateObj.format(myFormatObj)
        }
        fun getTimeFrom(format: String = "yyyy-MM-dd HH:mm:ss", dateStr: String): Long{
            val myFormatObj = DateTimeFormatter.ofPattern(format)
            // The parsed wall-clock time is read in the default zone before it is converted to
            // epoch milliseconds.
            return LocalDateTime.parse(dateStr, myFormatObj).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        fun formatLocalTime(time: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val myDateObj = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())
                val myFormatObj = DateTimeFormatter.ofPattern(format)
                var string = myDateObj.format(myFormatObj)
                // Keeps the text up to the last colon and appends ":00", so 14:05:37 shows as
                // 14:05:00; a format with no colon makes substring throw.
                string = string.substring(0, string.lastIndexOf(":"))
                "${string}:00"
            }else{
                val date = Date(time)
                val format = SimpleDateFormat(format, Locale.getDefault())
                var string: String = format.format(date)
                string = string.substring(0, string.lastIndexOf(":"))
                "${string}:00"
            }
        }
        fun getSecondOfTimestamp(timestamp: Long): Int{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val instance = Instant.ofEpochMilli(timestamp)
                ZonedDateTime.ofInstant(instance, ZoneId.systemDefault()).second
            }else{
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getDefault()
                calendar.timeInMillis = timestamp
                calendar.get(Calendar.SECOND)
            }
        }
        fun getNoSecondTimestamp(timestamp: Long): Long{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val instance = Instant.ofEpochMilli(timestamp)
                val zoneTime = ZonedDateTime.ofInstant(instance, ZoneId.systemDefault())
                    .withSecond(0).withNano(0)
                // The result is in epoch seconds, not milliseconds, in both branches.
                zoneTime.toEpochSecond()
            }else{
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getDefault()
                calendar.timeInMillis = timestamp
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.timeInMillis/1000
            }
        }
    }

}
