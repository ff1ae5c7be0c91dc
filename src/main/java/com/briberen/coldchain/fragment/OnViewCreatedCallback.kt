/*
 * A singleton (Boolean, MCBroadcastModel) callback whose invoke ignores both arguments.
 */
package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCBroadcastModel

internal object OnViewCreatedCallback : (Boolean, MCBroadcastModel) -> Unit {

    override fun invoke(success: Boolean, model: MCBroadcastModel) {

    }
}
