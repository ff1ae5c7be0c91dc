/*
 * Builds per-threshold temperature alarm statistics from a list of temperature readings. init
 * creates one DBTemperatureAlarm per trigger with its display range and threshold, classifies each
 * reading with getAlarm (first matching trigger wins), then walks the matches in reading order to
 * accumulate duration, run counts, first-hit times and the alarmed flag. initForTryMode does a
 * similar accumulation against a fixed max/min pair and returns three entries. convertGoodsType
 * adapts goods-type triggers into the order trigger type that init consumes.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import com.briberen.coldchain.utils.MCLog
import com.velviria.mcblelibrary.data.MCTemperatureModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 温度统计解析类
 */
@Parcelize
@Serializable
data class DBTemperatureAlarm(
    /**
     * 温区 格式为 >=2 <26 或 >25.1 <25.10  或 <2 和  >25
     */
    var tempRange: String = "",
    /**
     * 第一次告警产生的时间
     */
    var alarmFirstTime: Long = 0,
    /**
     * 告警阈值
     */
    var alarmThreshold: Long = 0,
    /**
     * 告警持续时长
     */
    var alarmDuration: Long = 0,
    /**
     * 告警次数
     */
    var alarmCount: Long = 0,
    /**
     * 第一次命中该阈值条件的时间
     */
    var triggerTime: Long = 0,
    /**
     * 告警等级
     */
    var alarmLevel: Int = 2,
    /**
     * 是否告警过
     */
    var isAlarmed: Boolean = false,
    /**
     * 对应的条件索引
     */
    var triggerIndex: Int = 0,
    /**
     * 温区范围，包含上下限阈值
     */
    var triggerTempRange: String = ""

) : Parcelable {

    /**
     * Stateless helpers; each call builds fresh DBTemperatureAlarm objects, so results from
     * separate calls share no state.
     */
    companion object {

        /**
         * 将温度数据和阈值一一比对，返回每个阈值对应的告警统计
         * @param tempList 温度数据
         * @param goodsList 阈值
         * @param recordInterval 记录间隔，每一笔温度点所代表的时长
         */
        fun init(
            tempList: List<MCTemperatureModel>,
            goodsList: List<ReceiverOrderModel.Content.Trigger>,
            recordInterval: Long
        ): List<DBTemperatureAlarm> {
            //告警数据集合
            val alarmList = mutableListOf<DBTemperatureAlarm>()
            //温区表示的字符串
            val tempRange = getTemperatureRangeList(goodsList)
            //遍历阈值，添加至告警集合 --- 生成多通道阈值表头
            goodsList.forEachIndexed { index, it ->
                val alarm = DBTemperatureAlarm()
                // The index ties this entry to AlarmResult.triggerIndex, so alarmList position
                // must equal trigger position in goodsList.
                alarm.triggerIndex = index //增加索引以代入判读
                // The threshold is compared directly against accumulated alarmDuration, so both
                // are expected in the same unit as recordInterval.
                alarm.alarmThreshold = goodsList[index].duration.toLong()
                // Every entry gets the same joined list of boundary temperatures from all
                // triggers.
                alarm.triggerTempRange = tempRange //添加入tempRange
                // Types 0 and 3 are two-sided bands, 1 is a lower bound only ("above") and 2 an
                // upper bound only ("below"); e.g. type 0 with symbol1=1, temp1=2.0, symbol2=0,
                // temp2=8.0 gives "≥2.0 <8.0".
                when (it.type) {
                    0 -> {
                        alarm.tempRange =
                            "${if (it.symbol1 == 0) ">" else "≥"}${it.temp1} ${if (it.symbol2 == 0) "<" else "≤"}${it.temp2}"
                    }
                    1 -> {
                        alarm.tempRange =
                            "${if (it.symbol == 0) ">" else " ≥"}${it.temp}"
                    }
                    2 -> {
                        alarm.tempRange =
                            "${if (it.symbol == 0) "<" else "≤"}${it.temp}"
                    }
                    3 -> {
                        alarm.tempRange =
                            "${if (it.symbol1 == 0) ">" else ">="}${it.temp1} ${if (it.symbol2 == 0) "<" else "≤"}${it.temp2}"
                    }
                    else -> {
                        // An unknown type still gets an entry, keeping alarmList indices aligned
                        // with goodsList.
                        alarm.tempRange = "ERROR"
                    }
                }
                alarmList.add(alarm)
            }
            //将温度数据和阈值一一比对获得结果
            val resultList = mutableListOf<AlarmResult>()
            // Readings that match no trigger are dropped here, so the loop below never sees them.
            tempList.forEach { temp ->
                val alarmResult = getAlarm(temp, goodsList)
                if (alarmResult != null) {//命中阈值条件,添加结果集
                    resultList.add(alarmResult)
                }
            }

            // Holds the trigger index of the previous match; -1 guarantees the first match starts
            // a new run.
            var preResultIndex = -1
            // Readings are processed in list order, so triggerTime, alarmFirstTime and run
            // counting assume tempList is in time order.
            resultList.forEach { result ->//遍历结果集
                val index = result.triggerIndex //温区针对的温层索引

                // triggerIndex comes from getAlarm iterating goodsList, so it is always a valid
                // index here.
                val alarmItem = alarmList[index]//找到对应的告警项
                //累加当前告警时长
                alarmItem.alarmDuration += recordInterval

                // Records the time of the first reading that hit this trigger at all, independent
                // of whether the threshold was reached.
                if(alarmItem.triggerTime == 0L){
                    alarmItem.triggerTime = result.time
                }

                //累加告警次数
                alarmItem.alarmLevel = 2
                // A run is counted when the matched trigger changes from the previous match; e.g.
                // matches on indices 0,0,1,0 give index 0 a count of 2 and index 1 a count of 1.
                // Unmatched readings in between don't break a run.
                if (preResultIndex != result.triggerIndex) {
                    preResultIndex = result.triggerIndex
                    alarmItem.alarmCount++
                }

                //触发第一笔阈值超过
                if (alarmItem.alarmDuration >= alarmItem.alarmThreshold) {
                    // Duration is cumulative across all matches, not consecutive ones: with
                    // recordInterval 60 and threshold 300, the fifth matching reading sets the
                    // flag. Type 0 bands never mark alarmed, other types do.
                    alarmItem.isAlarmed = result.type != 0
                    //本次告警是该告警中的第一次
                    if (alarmItem.alarmFirstTime == 0L && alarmItem.isAlarmed) {
                        // alarmFirstTime is the time at which the accumulated duration first
                        // reached the threshold, not the first matching reading.
                        alarmItem.alarmFirstTime = result.time
                    }
                }
            }

            return alarmList
        }

        /**
         * 根据阈值判断当前温度命中的第一个阈值条件  如果未命中 返回null
         * @param temp 温度对象
         * @param goodsList 阈值类
         */
        private fun getAlarm(
            temp: MCTemperatureModel,
            goodsList: List<ReceiverOrderModel.Content.Trigger>
        ): AlarmResult? {
            // Triggers are tested in list order and the first satisfied one returns, so a reading
            // inside overlapping conditions is attributed only to the earliest trigger.
            goodsList.forEachIndexed { index, it ->
                when (it.type) {
                    // Type 0 is a band whose result is reported with isAlarm=false; symbol 0 means
                    // strict comparison, any other value inclusive.
                    0 -> {//温区
                        val c1 =
                            if (it.symbol1 == 0) temp.temperature > it.temp1 else temp.temperature >= it.temp1
                        val c2 =
                            if (it.symbol2 == 0) temp.temperature < it.temp2 else temp.temperature <= it.temp2
                        val content =
                            "${if (it.symbol1 == 0) ">" else "≥"}${it.temp1} ${if (it.symbol2 == 0) "<${it.temp2}" else "≤${it.temp2}"}"
                        if (c1 && c2) {
                            return AlarmResult(
                                isAlarm = false,
                                type = it.type,
                                level = 2,
                                time = temp.time,
                                triggerIndex = index
                            )
                        }
                    }
                    // Type 1 matches readings above temp; e.g. symbol 0 and temp 8.0 matches 8.1
                    // but not 8.0.
                    1 -> {
                        val c = if (it.symbol == 0) {//大于
                            temp.temperature > it.temp
                        } else { //大于等于
                            temp.temperature >= it.temp
                        }
                        val content = "${if (it.symbol == 0) ">" else " ≥"}${it.temp}"
                        if (c) {//触发上限阈值
                            return AlarmResult(
                                isAlarm = true,
                                type = it.type,
                                level = 2,
                                time = temp.time,
                                triggerIndex = index
                            )
                        }
                    }
                    // Type 2 matches readings below temp, strict when symbol is 0 and inclusive
                    // otherwise.
                    2 -> {
                        val c = if (it.symbol == 0) {//小于
                            temp.temperature < it.temp
                        } else {//小于等于
                            temp.temperature <= it.temp
                        }
                        val content = "${if (it.symbol == 0) "<" else "≤"}${it.temp}"
                        if (c) {//触发下限阈值
                            return AlarmResult(
                                isAlarm = true,
                                type = it.type,
                                level = 2,
                                time = temp.time,
                                triggerIndex = index
                            )
                        }
                    }
                    // Type 3 uses the same band test as type 0 but reports isAlarm=true.
                    3 -> {
                        val c3 =
                            if (it.symbol1 == 0) temp.temperature > it.temp1 else temp.temperature >= it.temp1
                        val c4 =
                            if (it.symbol2 == 0) temp.temperature < it.temp2 else temp.temperature <= it.temp2
                        val content =
                            "${if (it.symbol1 == 0) ">" else ">="}${it.temp1} ${if (it.symbol2 == 0) "<${it.temp2}" else "≤${it.temp2}"}"
                        if (c3 && c4) {
                            return AlarmResult(
                                isAlarm = true,
                                type = it.type,
                                level = 2,
                                time = temp.time,
                                triggerIndex = index
                            )
                        }
                    }
                    else -> {
                        // An unrecognised type matches any reading, so triggers after it are never
                        // reached.
                        return AlarmResult(
                            isAlarm = true,
                            type = it.type,
                            level = 2,
                            time = temp.time,
                            triggerIndex = index
                        )
                    }
                }
            }
            // Reached only when no trigger matched, e.g. for an empty goodsList.
            return null
        }

        /**
         * 将商品类型中的trigger转换为订单中的trigger
         * @param goodsTypeModel 商品类型
         */
        fun convertGoodsType(goodsTypeModel: GoodsTypeModel): List<ReceiverOrderModel.Content.Trigger> {
            // Arguments are passed positionally, so their order must match the Trigger
            // constructor's parameter order; the last argument is the constant 2.
            return goodsTypeModel.content.triggers.map {
                ReceiverOrderModel.Content.Trigger(
                    it.symbol2, it.symbol1, it.type, it.temp1, it.temp2, it.duration, it.symbol, it.temp, 2
                )
            }
        }

        /**
         * 从阈值列表 返回去重后的阈值温度，以逗号分隔 eg: 2.0,8.0,26.1
         */
        private fun getTemperatureRangeList(goodsList: List<ReceiverOrderModel.Content.Trigger>): String {
            // Two-sided types contribute both bounds, one-sided types their single temp, and
            // unknown types nothing.
            val list = mutableListOf<Double>()
            goodsList.forEach {
                when (it.type) {
                    0 -> {
                        list.add(it.temp1)
                        list.add(it.temp2)
                    }
                    1 -> {
                        list.add(it.temp)
                    }
                    2 -> {
                        list.add(it.temp)
                    }
                    3 -> {
                        list.add(it.temp1);
                        list.add(it.temp2)
                    }
                }
            }
            // distinct keeps first-occurrence order without sorting; e.g. triggers (0: 2.0–8.0),
            // (1: 8.0), (2: 2.0) yield "2.0,8.0".
            val tempRangeString = list.distinct().joinToString(",");
            // The log tag is the companion's simple class name, or its full name if anonymous.
            MCLog.e("${this::class.java.run { if(isAnonymousClass)name else simpleName }}","六通道数据存储字符串: $tempRangeString")
            return tempRangeString;
        }


        /**
         * 追溯模式 将温度数据集合化成DBTemperatureAlarm数据集合
         * @param tempList 温度数据
         * @param maxTemp 最大阈值
         * @param minTemp 最小阈值
         * @param recordInterval 记录间隔
         */
        fun initForTryMode(
            tempList: List<MCTemperatureModel>,
            maxTemp: Double,
            minTemp: Double,
            recordInterval: Long
        ): List<DBTemperatureAlarm> {
            //告警数据集合
            val alarmList = mutableListOf<DBTemperatureAlarm>()
            //超上限
            val alarmUp = DBTemperatureAlarm()
            //未超限
            val alarmDown = DBTemperatureAlarm()
            //低于下限
            val alarmCenter = DBTemperatureAlarm()

            //超上限
            alarmUp.tempRange = ">$maxTemp"
            //未超限
            alarmDown.tempRange = "≥$minTemp ≤$maxTemp"
            //低于下限
            alarmCenter.tempRange = "<$minTemp"

            // Remembers which bucket the previous reading fell into so counts increase only on
            // transitions.
            var preAlarmType = ""

            // Every reading lands in exactly one bucket, so each bucket's duration is
            // recordInterval times its reading count and the three durations sum to the whole
            // list.
            tempList.forEach {
                when {
                    // Equality with maxTemp is not above, so such a reading falls to the in-range
                    // branch.
                    it.temperature > maxTemp -> {//触发上限阈值
                       if (preAlarmType != "max"){
                           alarmUp.alarmCount++
                       }
                        if (alarmUp.alarmFirstTime == 0L) {
                            alarmUp.alarmFirstTime = it.time
                        }
                        alarmUp.alarmDuration += recordInterval
                        alarmUp.isAlarmed = true
                        preAlarmType = "max"
                    }
                    // Below-min readings accumulate in alarmCenter; e.g. with max 8 and min 2,
                    // readings 5,9,10,5,1 give in-range count 2, above count 1, below count 1.
                    it.temperature < minTemp -> {//触发下限阈值
                        if (preAlarmType != "min"){
                            alarmCenter.alarmCount++
                        }
                        if (alarmCenter.alarmFirstTime == 0L) {
                            alarmCenter.alarmFirstTime = it.time
                        }
                        alarmCenter.alarmDuration += recordInterval
                        alarmCenter.isAlarmed = true
                        preAlarmType = "min"
                    }
                    else -> {//正常
                        // In-range readings never set alarmFirstTime, so it stays 0 for this
                        // entry.
                        if (preAlarmType != "hope"){
                            alarmDown.alarmCount++
                        }
                        alarmDown.isAlarmed = false
                        alarmDown.alarmDuration += recordInterval
                        preAlarmType = "hope"
                    }
                }
            }
            //将三种告警结果  加入集合
            alarmList.add(alarmDown)
            // Returned order is fixed: in-range, above max, below min; callers index by this
            // order.
            alarmList.add(alarmUp)
            alarmList.add(alarmCenter)
            return alarmList
        }
    }

    /**
     * 每条告警记录的实体类
     * @param triggerIndex 触发阈值的索引
     * @param time 温度点的时间
     */
    data class AlarmResult(val isAlarm: Boolean, val level: Int, val type: Int, val time: Long, var triggerIndex: Int)
}
