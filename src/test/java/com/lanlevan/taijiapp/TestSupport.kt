package com.lanlevan.taijiapp

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import stubserver.StubServer

/** The server stand-in for the tests: one per class loader, at a free port, reset for each test. */
object TestServer {
    var server: StubServer = StubServer.start(0).also { System.setProperty("taiji.base.url", it.baseUrl()) }
        private set

    /** The server reset for a new test; screens left by earlier tests get no more events. */
    fun fresh(): StubServer {
        unsubscribeAll()
        // answers to requests of earlier tests land now, while no screen listens
        repeat(6) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        ShadowToast.reset()
        // a test with its own shadows runs in another class loader, with its own server
        System.setProperty("taiji.base.url", server.baseUrl())
        return server.also { it.reset() }
    }

    /** Screens opened so far stay subscribed to EventBus (a static): from now on they get no events. */
    fun unsubscribeAll() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
    }

    /** Runs [block] while the server is down, then starts it again at the same address. */
    fun whileDown(block: () -> Unit) {
        server.stop()
        try {
            block()
        } finally {
            server = StubServer.start(server.port)
        }
    }

    /** A value of the server's seed data, e.g. seed("settings", "yinsixieyi"). */
    fun seed(vararg path: String): String {
        var e: JsonElement = JsonParser().parse(StubServer::class.java.getResourceAsStream("seed.json")!!.reader())
        path.forEach { e = e.asJsonObject[it] }
        return e.asString
    }
}

/** WeChat Pay that completes every payment, for a test's success path: @Config(shadows = [PaidWxPay::class]). */
@Implements(com.jpay.wxpay.JPay::class)
class PaidWxPay {
    @Implementation
    fun toWxPay(appId: String?, partnerId: String?, prepayId: String?, nonceStr: String?, timeStamp: String?, sign: String?,
                listener: com.jpay.wxpay.JPay.WxPayListener) {
        Handler(Looper.getMainLooper()).post { listener.onPaySuccess() }
    }
}

/** Runs the main looper until [done] holds (requests run on RxJava's io threads), or fails. */
fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Starts the manifest's launcher activity, as the launcher does. */
fun launchApp(): ActivityController<out Activity> {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(cls, launch).setup()
}

/** The activity [from] started last, created and resumed. */
fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
    val next: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
    assertTrue("started ${next.component?.className}", next.component?.className == cls.name)
    return Robolectric.buildActivity(cls, next).setup().get()
}

/** What a view tree shows: class, id and text of each view, the HTML a WebView loaded. */
fun describe(v: View, indent: String = "", out: StringBuilder = StringBuilder()): String {
    val id = if (v.id != View.NO_ID) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
    val text = when (v) {
        is TextView -> " \"${v.text}\""
        is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.let { " html: ${it.data}" } ?: ""
        else -> ""
    }
    if (v.visibility == View.VISIBLE) out.append("$indent${v.javaClass.simpleName} $id$text\n")
    if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) describe(v.getChildAt(i), "$indent  ", out)
    return out.toString()
}

private class ExitTrapped(val status: Int) : SecurityException()

/** Runs [block] and returns the status it passed to System.exit (the JVM goes on), or null. */
@Suppress("DEPRECATION")
fun trapExit(block: () -> Unit): Int? {
    val previous = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkExit(status: Int) = throw ExitTrapped(status)
        override fun checkPermission(perm: java.security.Permission) {}
    })
    try {
        block()
        return null
    } catch (e: ExitTrapped) {
        return e.status
    } finally {
        System.setSecurityManager(previous)
    }
}
