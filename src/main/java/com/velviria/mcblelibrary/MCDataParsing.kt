/*
 * Converts between raw payloads from Bluetooth temperature and humidity tags and the library's
 * model objects, using only stateless functions on the companion. Advertisement bytes go through
 * broadcastParsing or blueWhaleParsing, and for broadcastParsing the device name selects the tag
 * version through getVersion. The FFF1, FFF2, FFF3, FFF5, FFFB and FF01 payloads are decoded into
 * models, and the *ToData functions build little-endian byte arrays, optionally ending in a crc16.
 * For record download, an FFF1 model and the FFF2 interval feed makeFFF4ModelWithControl, and
 * makeTemperatureModelArray then timestamps FFF3 samples from that FFF4 range and the same
 * interval.
 */
package com.velviria.mcblelibrary

import android.util.Log
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Holds no instance state; every function lives in the companion object and works only on its
 * arguments and the current clock.
 */
class MCDataParsing {

    /**
     * Selects the timestamping strategy in makeTemperatureModelArray; SNF_V2 is its only constant,
     * so that function's when has just one branch.
     */
    internal enum class ParsingVersion {
        /**
         * 正推反推
         */
        SNF_V2;
    }

    companion object {
        private const val TAG = "MCDataParsing"
        /**
         * Fixed to SNF_V2 and read by makeTemperatureModelArray to pick its timestamp
         * reconstruction.
         */
        internal val VERSION: ParsingVersion = ParsingVersion.SNF_V2

        /**
         * Writes each byte as two upper-case hex digits with no separator, so bytes 0x0A, 0xFF
         * give "0AFF"; used for MAC strings and log output.
         */
        private fun toHex(bytes: ByteArray): String {
            return bytes.joinToString("") { "%02X".format(it) }
        }

        /**
         * Expects at least 31 bytes: the advertisement block starts at offset 11, with a 6-byte
         * MAC followed by 14 data bytes. The tag version comes only from the name, and a null name
         * gives TagVersion.NULL and the label "NULL".
         */
        internal fun broadcastParsing(
            value: ByteArray,
            rssi: Int,
            name: String?
        ): MCBroadcastModel {
            // 广播版本号
            val versionHex = toHex(
                byteArrayOf(
                    value[10],
                    value[9]
                )
            )
            // The version depends only on the advertised name, so an unknown or missing name falls
            // into the non-PRO3 branches below.
            val version = name?.let { getVersion(it) } ?: MCEnum.TagVersion.NULL

            // 广播
            val broadcast = value.copyOfRange(11, 31)
            // Mac
            val macHex = toHex(broadcast.copyOfRange(0, 6))
            // 数据
            val broadcastData = broadcast.copyOfRange(6, 20)

            // 最高温度
            var maxTemp =
                ((broadcastData[0].toInt() and 0xFF) or (broadcastData[1].toInt() shl 8)).toBigDecimal()
                    .divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP).toDouble()
            // 最低温度
            var minTemp =
                ((broadcastData[2].toInt() and 0xFF) or (broadcastData[3].toInt() shl 8)).toBigDecimal()
                    .divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP).toDouble()
            // 记录时长
            val recordDuration = ByteBuffer.wrap(broadcastData, 0, 4).order(ByteOrder.LITTLE_ENDIAN)
                .int

            // 报警时长
            val alarmDuration =
                if (version == MCEnum.TagVersion.PRO3)
                    (broadcastData[4].toInt() and 0xFF) or
                            ((broadcastData[5].toInt() and 0xFF) shl 8) or
                            ((broadcastData[6].toInt() and 0xFF) shl 16) or
                            (0 shl 24)
                else
                    ByteBuffer.wrap(broadcastData, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int

            // 报警次数
            val alarmCount: Double =
                if (version == MCEnum.TagVersion.PRO3) {
                    // Byte 7 is not masked, so raw values of 128 and above come out negative.
                    broadcastData[7].toDouble()
                } else if (version == MCEnum.TagVersion.PRO3_2) {
                    // PRO3_2 reuses data bytes 0 and 1 as a signed value in tenths, so 0xF4,0x01
                    // gives 500 and then 50.0.
                    val int = (broadcastData[0].toInt() and 0xFF) or (broadcastData[1].toInt() shl 8)
                    val bigDecimal = int.toBigDecimal().divide(BigDecimal(10.0), 1, RoundingMode.HALF_UP).toDouble()
                    // PRO3_2 的广播不带最高/最低温度
                    minTemp = 0.0
                    // maxTemp and minTemp are vars so that this branch can zero them after they
                    // were decoded from the same bytes.
                    maxTemp = 0.0
                    bigDecimal
                } else
                    0.0

            // 电池电量
            var batteryLevel = (broadcastData[9].toInt() and 0xFF).toDouble()
            // 更改电量倍数
            if (version == MCEnum.TagVersion.PRO
                || version == MCEnum.TagVersion.BIG_CMS || version == MCEnum.TagVersion.SMALL_CMS
            ) {
                // Only these three versions rescale the raw byte, for example 170 gives 99.0 and
                // 175 gives 114.5, which is clamped to 100; there is no lower clamp, so small raw
                // values give negative levels.
                batteryLevel = (batteryLevel * 3.1) - 428
                if (batteryLevel > 100) {
                    batteryLevel = 100.0
                }
            }
            // 测试数据
            val testData = ((broadcastData[10].toInt() and 0xFF) or (broadcastData[11].toInt() shl 8))
            // 测试值
            val testValue = testData.toBigDecimal().divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP)
                .toDouble()

            // 广播数据flag
            val broadcastFlag = broadcastData[12]
            // PRO3 FFFB数据大小
            val fffbSize = broadcastData[13]

            // Arguments are positional, so their order must match the MCBroadcastModel
            // constructor; data byte 8 is passed unmasked, as are the flag and FFFB size bytes.
            val model = MCBroadcastModel(
                macHex,
                name ?: "NULL",
                name ?: "NULL",
                rssi,
                testValue,
                batteryLevel,
                maxTemp,
                minTemp,
                recordDuration,
                alarmCount,
                alarmDuration,
                fffbSize.toInt(),
                broadcastFlag.toInt(),
                broadcastData[8].toInt(),
                version
            )

            MCLog.d(TAG, "broadcastParsing: 解析后数据 $model")
            return model
        }

        /**
         * Takes the BLUE_WHALE layout with the block at offset 7 instead of 11, so value needs at
         * least 27 bytes; the version is fixed and never looked up from the name.
         */
        internal fun blueWhaleParsing(
            value: ByteArray,
            rssi: Int,
            name: String
        ): MCBroadcastModel {

            val hex = toHex(value)
            // Logs the whole raw advertisement before any slicing.
            MCLog.d(TAG, "蓝鲸广播Hex: $hex")

            // 广播版本号
            val versionHex = toHex(
                byteArrayOf(
                    value[6],
                    value[5]
                )
            )

            // 蓝鲸
            val version = MCEnum.TagVersion.BLUE_WHALE

            // 广播
            val broadcast = value.copyOfRange(7, 27)
            // Mac
            val macHex = toHex(broadcast.copyOfRange(0, 6))
            // 数据
            val broadcastData = broadcast.copyOfRange(6, 20)

            // These single data bytes are kept as signed Byte values with no scaling.
            val maxTemp = broadcastData[0]
            val minTemp = broadcastData[1]
            val minTime = broadcastData[2]
            val maxTime = broadcastData[3]
            val time = broadcastData[4]

            // Byte 8 is read unsigned and, unlike broadcastParsing, is never rescaled or clamped.
            val battery = (broadcastData[8].toInt() and 0xFF).toDouble()

            // 测试温度
            // 测试数据
            val testData = ((broadcastData[9].toInt() and 0xFF) or (broadcastData[10].toInt() shl 8))
            // This reading uses tenths, not hundredths, so 0x2C,0x01 gives 300 and then 30.0.
            val testValue = testData.toBigDecimal().divide(BigDecimal(10.0), 1, RoundingMode.HALF_UP)
                .toDouble()

            // 露点
            val dewData = broadcastData[11]
            // 湿度
            val humidity = ((broadcastData[12].toInt() and 0xFF) or (broadcastData[13].toInt() shl 8))
            // Humidity is also a signed 16-bit value in tenths, for example 0x58,0x02 gives 600
            // and then 60.0.
            val humidityValue = humidity.toBigDecimal().divide(BigDecimal(10.0), 1, RoundingMode.HALF_UP)
                .toDouble()

            Log.d("ttx", "blueWhaleParsing: mac:$macHex")

            // Reuses the broadcastParsing model shape: humidity goes into the slot
            // broadcastParsing fills with the maximum temperature, the dew byte into the
            // alarm-count slot, data byte 0 into the FFFB-size slot and data byte 4 into the slot
            // that gets byte 8 there; the other numeric slots are zero.
            val model = MCBroadcastModel(
                macHex,
                name,
                name,
                rssi,
                testValue,
                battery,
                humidityValue,
                (0).toDouble(),
                (0),
                dewData.toDouble(),
                (0),
                maxTemp.toInt(),
                (0),
                time.toInt(),
                version
            )

            MCLog.d(TAG, "broadcastParsing: 蓝鲸解析后数据 $model")
            return model
        }


        /**
         * The name is upper-cased before an exact match, so "mot-u212-2" maps to PRO3_2, while any
         * other text, including names with extra characters, gives NULL.
         */
        internal fun getVersion(name: String): MCEnum.TagVersion {
            return when (name.uppercase()) {
                "MOT-U104" -> MCEnum.TagVersion.MINI
                "MOT-U104-A" -> MCEnum.TagVersion.MINI_A
                "MOT-U104-B" -> MCEnum.TagVersion.MINI_B
                "MOT-U105" -> MCEnum.TagVersion.MINI_2
                "MOT-U202-3" -> MCEnum.TagVersion.PRO2
                "MOT-U202" -> MCEnum.TagVersion.PRO
                "MOT-U202-5" -> MCEnum.TagVersion.PRO100
                "MOT-U202-7" -> MCEnum.TagVersion.PRO_SEA
                "MOT-U212" -> MCEnum.TagVersion.PRO3
                "MOT-U212-2" -> MCEnum.TagVersion.PRO3_2
                "MOT-U401" -> MCEnum.TagVersion.SMALL_CMS
                "MOT-U401-3" -> MCEnum.TagVersion.SMALL_CMS2
                "MOT-U401-4" -> MCEnum.TagVersion.SMALL_CMS3
                "MOT-U403" -> MCEnum.TagVersion.BIG_CMS
                "MOT-U403-3" -> MCEnum.TagVersion.BIG_CMS2
                "MOT-U606" -> MCEnum.TagVersion.BLUE_WHALE
                else -> MCEnum.TagVersion.NULL
            }
        }



        /**
         * Bytes 0 to 3 and 4 to 7 are two little-endian ints; the second argument counts records
         * inclusively, so start 100 and index 149 give 50.
         */
        internal fun parsingFFF1(byteData: ByteArray): MCFFF1Model {
            val startIndex = ByteBuffer.wrap(byteData, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int
            val index = ByteBuffer.wrap(byteData, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            return MCFFF1Model(index, index + 1 - startIndex)
        }

        internal fun parsingFFF5(byteData: ByteArray): MCTemperatureLimitModel {
            // Limits are signed 16-bit hundredths rounded to one decimal, so 0xF6,0x09 gives 2550
            // and then 25.5.
            val upper = ByteBuffer.wrap(byteData, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort()
                .toInt().toBigDecimal().divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP).toDouble()
            val lower = ByteBuffer.wrap(byteData, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort()
                .toInt().toBigDecimal().divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP).toDouble()
            return MCTemperatureLimitModel(upper = upper, lower = lower)
        }

        /**
         * Inverse of parsingFFF5: 25.5 gives 2550, written as 0xF6,0x09, and -10.0 gives -1000,
         * written as 0x18,0xFC.
         */
        internal fun fff5ModeToData(model: MCTemperatureLimitModel): ByteArray {
            // roundToInt absorbs floating error such as 25.5*100 giving 2549.9999; only the low 16
            // bits are kept.
            val upper = intToLittleEndian2Bytes((model.upper * 100).roundToInt())
            val lower = intToLittleEndian2Bytes((model.lower * 100).roundToInt())
            val byteArray = byteArrayOf(
                upper[0], upper[1], lower[0], lower[1]
            )
            MCLog.d(TAG, "fff5ModeToData: FFF5模型 $model 转Byte结果 ${toHex(byteArray)}")
            return byteArray
        }

        /**
         * Always starts with the 4-byte little-endian start index followed by the 4-byte end
         * index; with crc16 set, the checksum of those 8 bytes is added as 2 more bytes, giving 10
         * in total.
         */
        internal fun fff4ModeToData(model: MCFFF4Model, crc16: Boolean): ByteArray {
            var resultByte: ByteArray
            val startIndex = intToLittleEndianByteArray(model.startIndex)
            val endIndex = intToLittleEndianByteArray(model.endIndex)

            resultByte = if (crc16) {

                val byteArray = byteArrayOf(
                    startIndex[0],
                    startIndex[1],
                    startIndex[2],
                    startIndex[3],
                    endIndex[0],
                    endIndex[1],
                    endIndex[2],
                    endIndex[3],
                )
                // The checksum covers only the eight index bytes and is appended low byte first.
                val crc16Byte = intToLittleEndian2Bytes(crc16(byteArray))
                byteArrayOf(
                    startIndex[0],
                    startIndex[1],
                    startIndex[2],
                    startIndex[3],
                    endIndex[0],
                    endIndex[1],
                    endIndex[2],
                    endIndex[3],
                    crc16Byte[0],
                    crc16Byte[1],
                )
            } else {
                byteArrayOf(
                    startIndex[0],
                    startIndex[1],
                    startIndex[2],
                    startIndex[3],
                    endIndex[0],
                    endIndex[1],
                    endIndex[2],
                    endIndex[3],
                )
            }
            MCLog.d(TAG, "fff4ModeToData: FFF4模型 $model 转Byte结果 ${toHex(resultByte)}")
            return resultByte
        }

        /**
         * Turns a requested time window into an index range in the tag's record store. The end
         * index is found by stepping back from the newest index fff1.index by the number of whole
         * intervals between the window end and now, and the start index is set the required number
         * of samples before that.
         */
        internal fun makeFFF4ModelWithControl(
            fff1: MCFFF1Model, control: MCControlModel,
            currentTime: Long,
            startTime: Long,
            endTime: Long,
        ): MCFFF4Model {

            // The times are treated as seconds here (they are multiplied by 1000 for formatting),
            // so all differences below are in seconds.
            val cTime = MCTextUtil.getNoSecondTimestamp(currentTime)
            val sTime = MCTextUtil.getNoSecondTimestamp(startTime)
            val eTime = MCTextUtil.getNoSecondTimestamp(endTime)
            // Must not be zero, because endOffset uses Long division by this value.
            val interval = control.intervalSecond()

            val startIndex: Int
            val endIndex: Int

            MCLog.e(TAG, "V2版本取Index过程")
            val recordTime = eTime - sTime
            // Rounds up, so a partial interval still asks for one more sample: 3601 seconds at 60
            // gives 61.
            val needCount = ceil(recordTime, interval.toLong())
            MCLog.e(
                TAG,
                "$needCount = (${MCTextUtil.formatLocalTime(eTime * 1000)} - ${
                    MCTextUtil.formatLocalTime(
                        sTime * 1000
                    )
                } = ${recordTime}) / ${interval}"
            )

            // Truncating division: 7200 minus 3600 at 60 gives 60, while 119 seconds at 60 gives
            // only 1.
            val endOffset = (cTime - eTime) / interval

            MCLog.e(TAG, "endOffset = (cTime - eTime) / interval")
            MCLog.e(
                TAG,
                "${endOffset} = (${MCTextUtil.formatLocalTime(cTime * 1000)} - ${
                    MCTextUtil.formatLocalTime(
                        eTime * 1000
                    )
                }) / ${interval}"
            )

            // Worked example: interval 60, window from 0 to 3600, now 7200, fff1.index 500 give
            // endOffset 60, endIndex 440, needCount 60 and startIndex 380.
            endIndex = fff1.index - endOffset.toInt()

            MCLog.e(TAG, "endIndex = fff1.index - endOffset")
            MCLog.e(TAG, "${endIndex} = ${fff1.index} - ${endOffset}")

            startIndex = endIndex - needCount

            MCLog.e(TAG, "startIndex = endIndex  - needCount")
            MCLog.e(TAG, "${startIndex} = ${endIndex} - ${needCount}")


            // 确定不会越界
            var finalStartIndex = startIndex
            var finalEndIndex = endIndex
            // Clamps the start to the oldest index reported by fff1; a window older than the
            // stored records is shortened, not shifted.
            if (finalStartIndex < fff1.getStartIndex()) {
                MCLog.e(TAG, "开始下标越界!!!!!!!")
                finalStartIndex = fff1.getStartIndex()
            }
            // A window ending in the future gives a negative offset, so the end can pass
            // fff1.index and is pulled back to it.
            if (finalEndIndex > fff1.index) {
                MCLog.e(TAG, "结束下标越界!!!!!!!")
                finalEndIndex = fff1.index
            }

            MCLog.e(
                TAG,
                "FFF4模型 开始:${finalStartIndex} 结束:${finalEndIndex} 结束偏移:${endOffset} 需要数量:${needCount}"
            )

            // Always produces ascending order.
            return MCFFF4Model(
                startIndex = finalStartIndex,
                endIndex = finalEndIndex,
                descending = false,
            )
        }

        /**
         * The first four bytes are an index in the tag store; the rest must be whole 2-byte
         * samples, because an odd remainder makes temperatures[i + 1] read past the end.
         */
        internal fun parsingFFF3(byteData: ByteArray): MCFFF3Model {
            var flashIndex = ByteBuffer.wrap(byteData, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int

            val temperatures = byteData.copyOfRange(4, byteData.size)

            val temperatureList: MutableList<Double> = ArrayList<Double>()

            //温度
            var i = 0
            while (i < temperatures.size) {
                // Each sample is a signed 16-bit value in hundredths rounded to one decimal, for
                // example 0x0C,0xFE gives -500 and then -5.0.
                val temperature =
                    ((temperatures[i].toInt() and 0xFF) or (temperatures[i + 1].toInt() shl 8)).toBigDecimal()
                        .divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP).toDouble()
                temperatureList.add(temperature)
                i += 2
            }
            MCLog.d(
                TAG,
                "parsingFFF3: 解析温度list, 长度" + byteData.size + "  标签内" + flashIndex + "  取 " + temperatures.size / 2 + "个 "
            )


            return MCFFF3Model(flashIndex, temperatureList)
        }


        /**
         * The version is compared as a raw string with PRO3_2.toRaw(); the payload after the
         * 4-byte index must be whole 4-byte groups of temperature then humidity.
         */
        internal fun parsingHumidityFFF3(byteData: ByteArray,version:String): MCFFF3Model {
            val flashIndex = ByteBuffer.wrap(byteData, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()

            val temperatureAndHumidity = byteData.copyOfRange(4, byteData.size)

            val temperatureList: MutableList<Double> = java.util.ArrayList<Double>()
            val humidityList: MutableList<Double> = java.util.ArrayList<Double>()

            // 温湿度
            var index = 0
            while (index < temperatureAndHumidity.size) {
                val temperature =
                    ((temperatureAndHumidity[index].toInt() and 0xFF) or (temperatureAndHumidity[index + 1].toInt() shl 8))
                val humidity =
                    ((temperatureAndHumidity[index + 2].toInt() and 0xFF) or (temperatureAndHumidity[index + 3].toInt() shl 8))

                val bigDecimalTemperature =
                    temperature.toBigDecimal().divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP)
                        .toDouble()


                val bigDecimalHumidity:Double
                // PRO3_2 stores humidity in tenths, so 600 gives 60.0; every other version keeps
                // the integer as a whole number.
                if (version==MCEnum.TagVersion.PRO3_2.toRaw()){
                    bigDecimalHumidity = humidity.toBigDecimal().divide(BigDecimal(10.0), 1, RoundingMode.HALF_UP)
                        .toDouble()
                }else{
                    // Dividing by 1 at scale 0 leaves the integer unchanged, so 55 stays 55.0.
                    bigDecimalHumidity = humidity.toBigDecimal().divide(BigDecimal(1), 0, RoundingMode.HALF_UP)
                        .toDouble()
                }

                temperatureList.add(bigDecimalTemperature)
                humidityList.add(bigDecimalHumidity)
                index += 4
            }

            MCLog.d(
                TAG,
                "PRO-3湿度 parsingFFF3: 解析温湿度list, 长度${byteData.size}  标签内${flashIndex}  取 ${temperatureAndHumidity.size / 4}个 "
            )

            return MCFFF3Model(flashIndex, temperatureList, humidityList)
        }


        /**
         * Needs at least 8 bytes, and a payload longer than 8 must have at least 12 because the
         * two shorts at offsets 8 and 10 are then read.
         */
        internal fun parsingFFFB(byteData: ByteArray): MCFFFBModel {
            // Values carry two decimal places, so divide by 100
            val currentTemperature =
                ((byteData[0].toInt() and 0xFF) or (byteData[1].toInt() shl 8)).toDouble() / 100
            // Like the value above, this uses plain double division, with no one-decimal rounding.
            val currentHumidity =
                ((byteData[2].toInt() and 0xFF) or (byteData[3].toInt() shl 8)).toDouble() / 100

            // Kept as a signed byte and stored as the status field.
            val batteryLevel = byteData[4]
            // Read unsigned; it stays raw when the longer payload is present and is rescaled only
            // for the short form.
            var batteryVoltage = (byteData[5].toInt() and 0xFF).toDouble()
            // Signed 16-bit hundredths, rounded to one decimal like the other temperature fields.
            val testData = ((byteData[6].toInt() and 0xFF) or (byteData[7].toInt() shl 8))

            val test = testData.toBigDecimal().divide(BigDecimal(100.0), 1, RoundingMode.HALF_UP)
                .toDouble()

            val chartStartIndex: Int?
            val chartSpace: Int?

            if (byteData.size > 8) {
                // Both extra fields are signed 16-bit little-endian, so values above 32767 come
                // out negative.
                chartStartIndex =
                    ByteBuffer.wrap(byteData, 8, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
                chartSpace =
                    ByteBuffer.wrap(byteData, 10, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
            } else {
                // 电量, 手机和标签计算方式不一致
                batteryVoltage = batteryVoltage * 3.1 - 428
                // The short form has no such fields, so the model gets null for both.
                chartStartIndex = null
                chartSpace = null

                // Only the upper bound is clamped, matching the rescaling in broadcastParsing.
                if (batteryVoltage > 100.00) {
                    batteryVoltage = 100.0
                }
            }

            // The values go into fields whose names differ from the local names: the first two
            // values go to maxTemperature and minTemperature, and the test value goes to
            // currentTemperature.
            val model = MCFFFBModel(
                maxTemperature = currentTemperature,
                minTemperature = currentHumidity,
                status = batteryLevel.toInt(),
                battery = batteryVoltage,
                currentTemperature = test,
                day = chartStartIndex,
                voltage = chartSpace
            )

            MCLog.d(TAG, "parsingFFFB: size: ${byteData.size}  hex: ${toHex(byteData)} ,  ${model}")
            return model
        }

        /**
         * Builds a 4-byte body of delay, 0, interval, 0. With crc16 set, it also adds a 0xAA byte,
         * the current Unix time in seconds as a little-endian int and a checksum over those 9
         * bytes, giving 11 bytes.
         */
        internal fun fff2ModelToData(model: MCControlModel, crc16: Boolean): ByteArray {
            val delay = (model.delay.value.toInt() and 0xFF).toByte() // 转换为无符号后再转为byte
            // Only the low eight bits of each enum value are written.
            val interval = (model.interval.value.toInt() and 0xFF).toByte()
            val HeadRecord = 0 .toByte()
            var finalArray: ByteArray

            if (crc16) {
                // The clock is read at build time, so two calls in different seconds give
                // different bytes and different checksums.
                val currentSeconds = System.currentTimeMillis() / 1000
                val key =
                    intToLittleEndianByteArray(currentSeconds.toInt()) // 将当前时间转换为整型并转换为小尾数编码


                val tempArray = byteArrayOf(
                    delay,
                    HeadRecord,
                    interval,
                    HeadRecord,
                    0xAA.toByte(),
                    key[0],
                    key[1],
                    key[2],
                    key[3]
                )
                // The checksum covers every byte before it, including the 0xAA byte and the time
                // bytes.
                val otherCRC16 = crc16(tempArray)

                val finalCRC16 = intToLittleEndian2Bytes(otherCRC16)
                finalArray = byteArrayOf(
                    delay,
                    HeadRecord,
                    interval,
                    HeadRecord,
                    0xAA.toByte(),
                    key[0],
                    key[1],
                    key[2],
                    key[3],
                    finalCRC16[0],
                    finalCRC16[1]
                )
            } else {

                finalArray =
                    byteArrayOf(delay, HeadRecord, interval, HeadRecord)
            }


            return finalArray
        }

        /**
         * Always returns 13 bytes: four 0xFF bytes, the given time as a little-endian int, then
         * five zero bytes.
         */
        internal fun powerOnTimeToData(time: Int): ByteArray {
            val start = intToLittleEndianByteArray(time)

            // This local shadows the time parameter, which has already been encoded into start.
            val time = byteArrayOf(
                255.toByte(),
                255.toByte(),
                255.toByte(),
                255.toByte(),
                start[0],
                start[1],
                start[2],
                start[3],
                0,
                0,
                0,
                0,
                0
            )

            MCLog.d(TAG, "修改出厂时间: ${toHex(time)}")
            return time
        }

        /**
         * Only bytes 0 and 2 are read, so the payload needs at least 3 bytes; the two null
         * arguments are never filled from the payload.
         */
        internal fun parsingFFF2(byteData: ByteArray): MCControlModel {
            // byte[0] 延时, byte[2] 间隔
            val deVal = byteData[0]
            val reVal = byteData[2]

            // The bytes are not masked before toInt, so raw values of 128 and above reach
            // fromValue as negative numbers.
            val delay = MCEnum.MCRecordDelay.fromValue(deVal.toInt())
            val interval = MCEnum.MCRecordInterval.fromValue(reVal.toInt())

            return MCControlModel(delay, interval, null, null)
        }

        /**
         * Bytes 0 and 1 are skipped; bytes 2 and 3 are a signed short stored as day, and bytes 4
         * to 7 an int stored as second.
         */
        internal fun parsingFF01(byteData: ByteArray): MCFF01Model {
            val version = ByteBuffer.wrap(byteData, 2, 2).order(ByteOrder.LITTLE_ENDIAN).short
            val batteryBytes = ByteBuffer.wrap(byteData, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            return MCFF01Model(day = version.toInt(), second = batteryBytes)
        }

        /**
         * Gives each downloaded sample a timestamp by one of two methods. If the window is longer
         * than the range can cover, times are counted back from the window end using
         * f4Model.endIndex; otherwise they are counted forward from the window start using
         * f4Model.startIndex. Samples are at consecutive indices starting from currentIndex.
         */
        internal fun makeTemperatureModelArray(
            startTime: Long,
            endTime: Long,
            currentTime: Long,
            currentIndex: Int,
            f2Model: MCControlModel,
            f4Model: MCFFF4Model,
            temperatureList: List<Double>,
            humidityList: List<Double>
        ): ArrayList<MCTemperatureModel> {
            val list = ArrayList<MCTemperatureModel>()

            val dTime = MCTextUtil.getNoSecondTimestamp(startTime)
            val eTime = MCTextUtil.getNoSecondTimestamp(endTime)
            val interval = f2Model.intervalSecond()

            // 开启时间
            val recordingTime = (interval * (f4Model.maxCount() + 2)).toLong()
            // 是否是历史
            val isHis = recordingTime < (eTime - dTime)

            //matching humidity and temperature quantity
            val isCd = temperatureList.size == humidityList.size

            for (temperatureIndex in temperatureList.indices) {
                val index = currentIndex + temperatureIndex

                val humidity = if (isCd) humidityList[temperatureIndex] else (0.0)

                // Always zero, so it has no effect on either calculation.
                val timeProportion = 0L
                when (MCDataParsing.VERSION) {
                    ParsingVersion.SNF_V2 -> if (isHis) {
                        // Counting back: eTime 10000, interval 60, endIndex 440 and index 438 give
                        // 9880; results before dTime are clamped to dTime.
                        var time =
                            eTime - (f4Model.endIndex - index) * interval - timeProportion

                        if (time < dTime) time = dTime
                        val model = MCTemperatureModel(
                            temperatureList[temperatureIndex], time, index, humidity
                        )
                        list.add(model)
                        MCLog.e(
                            TAG,
                            "反推温度: $model",
                        )
                    } else {
                        //正推
                        var time = dTime + (index - f4Model.startIndex) * interval
                        if (time > eTime) time = eTime
                        val model = MCTemperatureModel(
                            temperatureList[temperatureIndex], time, index, humidity
                        )
                        list.add(model)
                        MCLog.e(
                            TAG,
                            "正推温度: $model",
                        )
                    }
                }
            }
            return list
        }

        /**
         * Converts a millisecond time to seconds by truncating division, so 1700000000999 becomes
         * 1700000000, and passes the other values through unchanged.
         */
        internal fun makeMCTemperatureMode(time: Long, temperature: Double, index: Int,humidity:Double): MCTemperatureModel {
            return MCTemperatureModel(temperature, time / 1000, index,humidity)
        }

        // 四舍五入并将结果以整数形式返回
        fun roundedDivFloat(x: Long, divisor: Long): Int {
            // Divides in Float and rounds to the nearest Int, with halves rounded up, so 7 and 2
            // give 4 and -7 and 2 give -3.
            return (x.toFloat() / divisor.toFloat()).roundToInt()
        }

        // 向上取整函数
        fun ceil(x: Long, y: Long): Int {
            // Divides in Float and rounds toward positive infinity: 3601 and 60 give 61, and 3600
            // and 60 give exactly 60.
            return kotlin.math.ceil(x.toFloat() / y.toFloat()).toInt()
        }

        /**
         * Computes a 16-bit CRC with polynomial 0x1021, start value 0, most significant bit first
         * and no final XOR; for example, the single byte 0x01 gives 0x1021.
         */
        fun crc16(bytes: ByteArray): Int {
            var crc = 0x0000
            val polynomial = 0x1021
            for (byte in bytes) {
                // The byte's bits are shifted out of temp separately instead of being XORed into
                // crc. XORing the polynomial once for the top bit of crc and once for the top bit
                // of temp gives the same state as the usual form that XORs each byte into the high
                // byte first.
                var temp = byte.toInt() shl 8 and 0xFF00
                for (i in 0 until 8) {
                    val bit = (crc shl 1) and 0xFFFF
                    val condition = crc and 0x8000 != 0
                    crc = if (condition) bit xor polynomial else bit

                    val temp1 = (temp shl 1) and 0xFFFF
                    val condition1 = temp and 0x8000 != 0

                    crc = if (condition1) crc xor polynomial else crc
                    temp = temp1
                }
            }
            // Masks to 16 bits; callers append the result with intToLittleEndian2Bytes, low byte
            // first.
            return crc and 0xFFFF
        }

        /**
         * Sends only the low eight bits of the value, so 247 becomes 0xF7 and 512 becomes 0x00.
         */
        internal fun fffaToData(mtu: Int): ByteArray {
            return byteArrayOf(
                mtu.toByte(),
            )
        }

        /**
         * Most significant byte first: 0x12345678 gives 12 34 56 78.
         */
        fun intToBigEndianByteArray(intValue: Int): ByteArray {
            val byte1 = (intValue shr 24 and 0xFF).toByte()
            val byte2 = (intValue shr 16 and 0xFF).toByte()
            val byte3 = (intValue shr 8 and 0xFF).toByte()
            val byte4 = (intValue and 0xFF).toByte()

            return byteArrayOf(byte1, byte2, byte3, byte4)
        }

        /**
         * Keeps only the low 16 bits, low byte first: 2550 gives F6 09, and 70000 (0x11170) gives
         * 70 11.
         */
        fun intToLittleEndian2Bytes(value: Int): ByteArray {
            return byteArrayOf(
                (value.toByte()),
                (value shr 8).toByte()
            )
        }

        /**
         * Least significant byte first: 0x12345678 gives 78 56 34 12; used for every 4-byte field
         * written by this class.
         */
        fun intToLittleEndianByteArray(value: Int): ByteArray {
            return byteArrayOf(
                value.toByte(),
                (value shr 8).toByte(),
                (value shr 16).toByte(),
                (value shr 24).toByte()
            )
        }


    }
}
