/*
 * A singleton (Boolean, MCBroadcastModel) callback; invoke takes no action for either argument.
 */
package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCBroadcastModel

internal object ShowWarningDialogCallback : (Boolean, MCBroadcastModel) -> Unit {

    override fun invoke(success: Boolean, model: MCBroadcastModel) {

    }
}
