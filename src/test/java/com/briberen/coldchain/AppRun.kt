package com.briberen.coldchain

import com.briberen.coldchain.activity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric

/** Starts the app as a user would (README: "Start the app") and prints the page it reaches. */
class AppRun : AppTest() {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2000)
        println("ColdChain at ${server.baseUrl}: ${top(next(splash)).pageName}")
    }
}
