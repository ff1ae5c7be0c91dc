/*
 * Converts between wall-clock strings, epoch values, Date and Calendar. Depending on the method, a
 * string with no zone is read either in the device's default zone or in UTC. Each method builds a
 * threetenbp formatter from its pattern, parses the string, attaches a zone, shifts it with
 * withZoneSameInstant when the target zone differs, and then formats the result or extracts an
 * instant. Epoch units are not uniform: some methods take or return milliseconds and others
 * seconds. Any input that does not match its pattern throws DateTimeParseException to the caller.
 */
package com.briberen.coldchain.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class MCDate {

    companion object {
        const val YDM_Hm = "yyyy-MM-dd HH:mm"
        const val YDM_Hms = "yyyy-MM-dd HH:mm:ss"

        /**
         * The input is parsed with pattern and the output written with format, so by default the
         * seconds are dropped; on a UTC+8 device, 08:30:15 becomes 00:30.
         */
        fun localToUtc(local: String, pattern: String = YDM_Hms, format: String = YDM_Hm): String {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val localTime = LocalDateTime.parse(local, formatter)
            val utcTime = localTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
            return utcTime.format(DateTimeFormatter.ofPattern(format))
        }

        /**
         * Returns whole epoch seconds, so the result cannot be passed straight to timeToUtc or
         * timeToLocal, which expect milliseconds.
         */
        fun localToTimestamp(local: String, pattern: String = YDM_Hms): Long {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            return LocalDateTime.parse(local, formatter).atZone(ZoneId.systemDefault()).toInstant().epochSecond

        }

        fun timeToUtc(time: Long, format: String = YDM_Hm): String {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern(format).withZone(ZoneId.of("UTC")))
        }

        /**
         * Formats with seconds, then cuts at the last colon, so 12:34:56 becomes 12:34:00; the
         * seconds are zeroed, not rounded.
         */
        fun timeToUtc00(time: Long): String {
            var utc = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern(YDM_Hms).withZone(ZoneId.of("UTC")))
            utc = utc.substring(0, utc.lastIndexOf(":"))
            return "$utc:00"
        }

        fun timeToLocal(time: Long, pattern: String = YDM_Hms): String {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()))
        }

        /**
         * Reads timeStr as UTC and writes it in the device zone, using the same pattern on both
         * sides.
         */
        fun strTimeToLocalTimeStr(timeStr: String, pattern: String = YDM_Hms): String {
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return LocalDateTime.parse(timeStr, formatterHMS).atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault()).format(formatterHMS)
        }

        fun utcToTimestamp(utc: String, pattern: String = YDM_Hms): Long {
            val utcTs = LocalDateTime.parse(utc, DateTimeFormatter.ofPattern(pattern))
            return utcTs.atZone(ZoneId.of("UTC")).toInstant().epochSecond
        }

        fun utcToLocal(utc: String, pattern: String = YDM_Hms, format: String = YDM_Hm): String {
            val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("UTC"))
            val zonedDateTime = LocalDateTime.parse(utc, formatter).atZone(ZoneId.of("UTC"))
            val localTime = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val formatterH = DateTimeFormatter.ofPattern(format)
            return localTime.format(formatterH)
        }

        fun dateToLocal(date: Date, pattern: String = YDM_Hm): String {
            val dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(date.time), ZoneId.systemDefault())
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return dateTime.format(formatterHMS)
        }

        /**
         * Scales seconds to milliseconds before building the instant; values beyond Long.MAX_VALUE
         * / 1000 wrap without error.
         */
        fun secondToLocal(second: Long, pattern: String = YDM_Hm): String {
            val dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(second * 1000), ZoneId.systemDefault())
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return dateTime.format(formatterHMS)
        }

        fun milliToLocal(milli: Long, pattern: String = YDM_Hm): String {
            val dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(milli), ZoneId.systemDefault())
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return dateTime.format(formatterHMS)
        }

        /**
         * The default pattern has no offset, so the string is taken as UTC, and the result is in
         * milliseconds, whereas utcToTimestamp returns seconds.
         */
        fun stringTimeToTimestamp(timeStr: String, pattern: String = "yyyy-MM-dd'T'HH:mm:ss"): Long {
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return LocalDateTime.parse(timeStr, formatterHMS).atZone(ZoneId.of("UTC")).toInstant().toEpochMilli()
        }

        /**
         * ISO_DATE_TIME treats the offset as optional, but ZonedDateTime needs one, so strings
         * ending in Z or +02:00 parse, while a string with no offset or zone throws.
         */
        fun isoToLocal(string: String, pattern: String = YDM_Hm): String {
            val dateTime = ZonedDateTime.ofInstant(ZonedDateTime.parse(string, DateTimeFormatter.ISO_DATE_TIME).toInstant(), ZoneId.systemDefault())
            val formatterHMS: DateTimeFormatter? = DateTimeFormatter.ofPattern(pattern)
            return dateTime.format(formatterHMS)
        }

        /**
         * Moving to the default zone leaves the instant unchanged, so the result is the input's
         * own epoch second on any device.
         */
        fun isoToSecond(string: String): Long {
            val dateTime = ZonedDateTime.ofInstant(ZonedDateTime.parse(string, DateTimeFormatter.ISO_DATE_TIME).toInstant(), ZoneId.systemDefault()).toInstant()
            return dateTime.epochSecond
        }

        fun dateToUtc(date: Date, pattern: String = YDM_Hms): String {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(date.time), ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("UTC")))
        }

        /**
         * The Calendar carries the device zone, so its field getters give local wall-clock values,
         * while timeInMillis holds the parsed UTC instant.
         */
        fun utcToCalendar(utc: String, pattern: String = YDM_Hms): Calendar {
            val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("UTC"))
            val zonedDateTime = LocalDateTime.parse(utc, formatter).atZone(ZoneId.of("UTC"))
            // 转换为本地时区
            val localTime = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val brandCalendar = Calendar.getInstance()
            brandCalendar.timeZone = TimeZone.getTimeZone(localTime.zone.id)
            brandCalendar.timeInMillis = localTime.toInstant().toEpochMilli()
            return brandCalendar
        }

        fun localToCalendar(local: String, pattern: String = YDM_Hms): Calendar {
            val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
            val localTime = LocalDateTime.parse(local, formatter).atZone(ZoneId.systemDefault())
            val brandCalendar = Calendar.getInstance()
            brandCalendar.timeZone = TimeZone.getTimeZone(localTime.zone.id)
            brandCalendar.timeInMillis = localTime.toInstant().toEpochMilli()
            return brandCalendar
        }

        fun utcToDate(utc: String, pattern: String = YDM_Hms): Date {
            val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("UTC"))
            val zonedDateTime = LocalDateTime.parse(utc, formatter).atZone(ZoneId.of("UTC"))
            return Date(zonedDateTime.toInstant().toEpochMilli())
        }

        fun localToDate(local: String, pattern: String = YDM_Hms): Date {
            val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
            val localTime = LocalDateTime.parse(local, formatter).atZone(ZoneId.systemDefault())
            return Date(localTime.toInstant().toEpochMilli())
        }

        /**
         * mon is 1-based and is shifted to Calendar's 0-based month; the indexed assignment calls
         * set(year, month, day, hour, minute, second), and MILLISECOND keeps the current time's
         * value.
         */
        fun ymdToCalendar(year: Int, mon: Int, day: Int, hour: Int, min: Int, sec: Int = 0): Calendar {
            val calendar = Calendar.getInstance()
            calendar[year, mon - 1, day, hour, min] = sec
            return calendar
        }


        /**
         * Adds the zone offset and the current daylight offset in milliseconds, then
         * integer-divides by an hour, truncating toward zero: UTC+5:30 gives 5.
         */
        fun hourOffset(): Long {
            var calendar = Calendar.getInstance();
            var timeOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
            return timeOffset / (1000 * 60 * 60L);
        }
    }
}
