/*
 * Label mapper that shows a broadcast model by its mac value.
 */
package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCBroadcastModel

object MacText: (MCBroadcastModel) -> CharSequence {
    override fun invoke(it: MCBroadcastModel): CharSequence {
        return it.mac
    }
}
