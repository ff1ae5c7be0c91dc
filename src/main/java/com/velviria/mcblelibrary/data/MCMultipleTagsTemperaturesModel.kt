/*
 * Immutable holder for one raw broadcast, its temperature readings and precomputed temperature and
 * humidity summaries plus a firmware string; nothing here derives those figures, so whoever builds
 * it must keep them consistent with the list.
 */
package com.velviria.mcblelibrary.data

data class MCMultipleTagsTemperaturesModel(
        /**
         * 原始广播对象
         */
        val mcModel: MCBroadcastModel,

        /**
         * 温度列表
         */
        val temperatureListModel: List<MCTemperatureModel>,

        /**
         * 最高温度
         */
        val max: Double,
        /**
         * 最低温度
         */
        val min: Double,
        /**
         * 平均温度
         */
        val average: Double,

        val mkt: Double,

        /**
         * 最高湿度
         */
        val maxHumidity: Double,
        /**
         * 最低湿度
         */
        val minHumidity: Double,
        /**
         * 平均湿度
         */
        val aveHumidity: Double,

        /**
         * 固件版本号
         */
        val firmware: String
)
