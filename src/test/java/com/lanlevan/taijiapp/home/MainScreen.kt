/*
 * openMain logs in as a phone with the launcher's flag preset, starts the launcher, and lets the
 * main looper run 1.5 s so it starts its next screen. It then builds and sets up MainActivity from
 * that intent and returns the controller.
 */
package com.lanlevan.taijiapp.home

import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.launchApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Logged in as [phone], the launcher goes on to Main after 1.5 s. */
internal fun openMain(server: StubServer, phone: String): ActivityController<MainActivity> {
    // Set before launchApp, so the launcher runs with this flag value.
    Constans.xieYiShow = "1"
    Constans.access = server.tokenFor(phone)
    val welcome = launchApp().get()
    ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
    // Requires the launcher to have started an activity within the 1.5 s; the intent is consumed
    // here.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
}
