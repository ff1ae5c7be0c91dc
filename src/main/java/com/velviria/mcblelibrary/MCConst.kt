/*
 * Holds the BLE constants: full 128-bit UUID strings, a maximum MTU value and a timestamp pattern.
 * Each UUID is built by putting a 16-bit short code in front of the shared Bluetooth base suffix,
 * so "fff2" becomes "0000fff2-0000-1000-8000-00805f9b34fb". Characteristics are listed under the
 * service they belong to.
 */
package com.velviria.mcblelibrary

class MCConst {

    companion object {
        //uuid
        private const val BLE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb"

        const val BLE_SEV_MAX_MTU = 247

        /// 设备信息
        const val BLE_SEV_UUID_180A = "0000180a$BLE_UUID_SUFFIX"
        /**
         * The 2A23 to 2A28 characteristics belong to the 180A service declared just above.
         */
        const val BLE_CHA_UUID_2A23 = "00002a23$BLE_UUID_SUFFIX"
        const val BLE_CHA_UUID_2A24 = "00002a24$BLE_UUID_SUFFIX" // 读、 模块型号
        const val BLE_CHA_UUID_2A25 = "00002a25$BLE_UUID_SUFFIX" // 读、 设备序列号 （特殊编码）
        const val BLE_CHA_UUID_2A26 = "00002a26$BLE_UUID_SUFFIX" // 读、 固件版本
        const val BLE_CHA_UUID_2A27 = "00002a27$BLE_UUID_SUFFIX"
        const val BLE_CHA_UUID_2A28 = "00002a28$BLE_UUID_SUFFIX" // 读、 软件版本


        /// 0x1809
        const val BLE_SEV_UUID_1809 = "00001809$BLE_UUID_SUFFIX"

        /// 0xfff0
        const val BLE_SEV_UUID_FFF0 = "0000fff0$BLE_UUID_SUFFIX"
        /**
         * FFF1 to FFFB belong to the FFF0 service, and the notes give their access modes.
         */
        const val BLE_CHA_UUID_FFF1 = "0000fff1$BLE_UUID_SUFFIX" // 读、时间戳
        const val BLE_CHA_UUID_FFF2 = "0000fff2$BLE_UUID_SUFFIX" // 读写、各种命令
        const val BLE_CHA_UUID_FFF3 = "0000fff3$BLE_UUID_SUFFIX" // 通知、读取历史数据
        const val BLE_CHA_UUID_FFF4 = "0000fff4$BLE_UUID_SUFFIX" // 通知、测量结果
        const val BLE_CHA_UUID_FFF5 = "0000fff5$BLE_UUID_SUFFIX" // 通知、启动，关闭时回调
        const val BLE_CHA_UUID_FFF7 = "0000fff7$BLE_UUID_SUFFIX" // 读写、闹钟设置、
        const val BLE_CHA_UUID_FFFA = "0000fffa$BLE_UUID_SUFFIX" // 写、对时功能
        const val BLE_CHA_UUID_FFFB = "0000fffb$BLE_UUID_SUFFIX" // 读取当前数据


        //Time format
        const val TIME_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss"

        /// FF00
        const val BLE_SEV_UUID_FF00 = "0000ff00$BLE_UUID_SUFFIX"
        /**
         * FF01 is the only characteristic declared for the FF00 service.
         */
        const val BLE_CHA_UUID_FF01 = "0000ff01$BLE_UUID_SUFFIX" // 读写、命令集:各种命令操作
    }

}
