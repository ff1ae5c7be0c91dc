/*
 * Label mapper that shows an order model by its number value.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.model.OrderModel

object OrderNumberText : (OrderModel) -> CharSequence {
    override fun invoke(it: OrderModel): CharSequence {
        return it.number
    }
}
