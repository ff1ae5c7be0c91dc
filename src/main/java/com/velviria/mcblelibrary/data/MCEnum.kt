/*
 * Groups the enums used by the BLE models: manager state, tag hardware version with display and
 * raw names, and the recording interval and delay. The integer values of the interval and delay
 * are device units, not plain times, and each enum maps unknown numbers to a default instead of
 * failing.
 */
package com.velviria.mcblelibrary.data

/**
 * 枚举值
 */
class MCEnum {

    /**
     * 状态
     */
    enum class MCManagerStatus {
        NORMAL, SCAN, CONNECT
    }

    /**
     * TAG版本
     */
    enum class TagVersion {
        PRO, PRO2, PRO3, PRO3_2, PRO100, PRO_SEA, MINI, MINI_A, MINI_B, MINI_2,
        BIG_CMS, BIG_CMS2, SMALL_CMS, SMALL_CMS2, SMALL_CMS3, BLUE_WHALE, NULL;

        /**
         * MINI, MINI_A and MINI_B share one display name, and NULL falls through to the else
         * branch.
         */
        fun toDisplayName(): String{
            when (this){
                PRO -> return "独角兽Pro"
                PRO2 -> return "独角兽Pro2"
                PRO3 -> return "独角兽Pro3"
                PRO3_2 -> return "独角兽Pro3II"
                PRO100 -> return "独角兽Pro百天"
                PRO_SEA -> return "独角兽PRO海外"
                MINI, MINI_A, MINI_B -> return "独角兽Mini"
                MINI_2 -> return "独角兽Mini2"
                BIG_CMS -> return "大长毛兽"
                BIG_CMS2 -> return "大长毛兽2"
                SMALL_CMS -> return "小长毛兽"
                SMALL_CMS2 -> return "小长毛兽2"
                SMALL_CMS3 -> return "小长毛兽3"
                BLUE_WHALE -> return "蓝鲸设备"
                else -> return "独角兽OTHER"
            }
        }

        /**
         * Several versions map to the same raw string (the three MINI variants), so this mapping
         * cannot be reversed to a single version. NULL gets the default string.
         */
        fun toRaw(): String{
            when (this){
                PRO -> return "MOT-U202"
                PRO2 -> return "MOT-U202-3"
                PRO3 -> return "MOT-U212"
                PRO3_2 -> return "MOT-U212-2"
                PRO100 -> return "MOT-U202-5"
                PRO_SEA -> return "MOT-U202-7"
                MINI, MINI_A, MINI_B -> return "MOT-U104"
                MINI_2 -> return "MOT-U105"
                BIG_CMS -> return "MOT-U403"
                BIG_CMS2 -> return "MOT-U403-3"
                SMALL_CMS -> return "MOT-U401"
                SMALL_CMS2 -> return "MOT-U401-3"
                SMALL_CMS3 -> return "MOT-U401-4"
                BLUE_WHALE -> return "MOT-U606"
                else -> return "MOT-PRO"
            }
        }
    }

    /**
     * 记录间隔，精度为秒
     */
    enum class MCRecordInterval(val value: Int) {
        /**
         * Each value counts 30-second units: RECORD_2_MINUTE is 4 × 30 = 120 seconds, which
         * matches MCControlModel.intervalSecond.
         */
        RECORD_30_SECOND(1),
        RECORD_1_MINUTE(2),
        RECORD_2_MINUTE(4),
        RECORD_3_MINUTE(6),
        RECORD_4_MINUTE(8),
        RECORD_5_MINUTE(10),
        RECORD_10_MINUTE(20);

        companion object {
            fun fromValue(value: Int): MCRecordInterval {
                // An unmatched value such as 3 falls back to RECORD_5_MINUTE rather than raising
                // an error. values() builds a new array on each call.
                return values().find { it.value == value } ?: RECORD_5_MINUTE
            }
        }
    }

    /**
     * 记录延迟，精度为分钟
     */
    enum class MCRecordDelay(val value: Int) {
        /**
         * Each value counts 5-minute units: DELAY_90_MINUTE is 18 × 5 = 90. Numbers between the
         * entries, such as 5, have no constant.
         */
        DELAY_0_MINUTE(0),
        DELAY_5_MINUTE(1),
        DELAY_10_MINUTE(2),
        DELAY_15_MINUTE(3),
        DELAY_20_MINUTE(4),
        DELAY_30_MINUTE(6),
        DELAY_60_MINUTE(12),
        DELAY_90_MINUTE(18),
        DELAY_120_MINUTE(24),
        DELAY_180_MINUTE(36),
        DELAY_240_MINUTE(48);

        companion object {
            fun fromValue(value: Int): MCRecordDelay {
                // An unmatched value such as 5 becomes DELAY_0_MINUTE rather than an error, so it
                // cannot be told apart from a real zero delay.
                return values().find { it.value == value } ?: DELAY_0_MINUTE
            }
        }
    }
}
