package com.lanlevan.taijiapp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start command (see README): starts the server stand-in, launches the launcher activity
 * and prints what the screen shows, then any dialog on top of it.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        println("server stand-in at ${TestServer.server.baseUrl()}")
        val activity = launchApp().get()
        try {
            waitUntil("the first screen", 3000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        } catch (e: AssertionError) {
        }
        println("LAUNCHED ${activity.javaClass.name}")
        print(describe(activity.window.decorView, "  "))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("DIALOG ${it.javaClass.name}")
            print(describe(it.window!!.decorView, "  "))
        }
    }
}
