/*
 * Each call counts the given latch down by one while its count stays positive.
 */
package com.velviria.mcblelibrary

import java.util.concurrent.CountDownLatch

internal class CountDownOnDisconnect(
    private val latch: CountDownLatch
) : () -> Unit {
    override fun invoke() {
        if (latch.count > 0) {
            latch.countDown()
        }
    }
}
