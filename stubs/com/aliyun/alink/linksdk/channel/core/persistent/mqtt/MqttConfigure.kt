// Stands in for the Aliyun IoT link SDK's MqttConfigure (com.aliyun.alink.linksdk), which no registry here serves:
// it holds the ping sender of the MQTT connection.
package com.aliyun.alink.linksdk.channel.core.persistent.mqtt

import org.eclipse.paho.client.mqttv3.MqttPingSender

object MqttConfigure {
    var pingSender: MqttPingSender? = null
}
