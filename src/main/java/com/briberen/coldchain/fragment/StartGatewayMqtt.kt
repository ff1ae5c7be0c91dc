/*
 * Starts the service's MQTT connection, and does nothing when the service is null.
 */
package com.briberen.coldchain.fragment

fun GatewayMainFragment.startGatewayMqtt() {
    this.service?.startMqtt()
}
