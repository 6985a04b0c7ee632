/*
 * Exercises CommonTools under Robolectric: how parsingReturnData routes a reply by its code, the
 * phone and money checks, the conversion between cents and yuan, the headers built from
 * Constans.access, and the form bodies sent to the server. The parse helper turns the success
 * callback into a Boolean. The routing test counts NoLoginEvent posts through a LoginWatcher,
 * which is registered on the default EventBus only while that test runs.
 */
package com.lanlevan.taijiapp.util

import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.event.NoLoginEvent
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommonToolsTest {

    /**
     * Counts each NoLoginEvent it receives; on() is called only while the watcher is registered on
     * EventBus.getDefault().
     */
    class LoginWatcher {
        var events = 0
        @Subscribe
        fun on(e: NoLoginEvent) { events++ }
    }

    /**
     * The flag is read as soon as parsingReturnData returns, so only a success callback made
     * during the call makes this true.
     */
    private fun parse(json: String): Boolean {
        var reached = false
        CommonTools.parsingReturnData(json, object : CommonTools.OnParsingReturnListener {
            override fun onParsingSuccess() { reached = true }
        })
        return reached
    }

    @Test
    fun parsingReturnDataRoutesByCode() {
        val watcher = LoginWatcher()
        // Registered before any parsing so the 4001 reply's event is counted. It is removed in
        // finally so a failed assertion does not leave it on the shared default bus for other
        // tests.
        EventBus.getDefault().register(watcher)
        try {
            assertTrue(parse("""{"code":"2000","msg":"","data":{}}"""))
            assertNull(ShadowToast.getTextOfLatestToast())

            // Code 4001 posts exactly one NoLoginEvent and shows no toast, so the earlier empty
            // toast state still holds.
            assertFalse(parse("""{"code":"4001","msg":"请登录"}"""))
            assertEquals(1, watcher.events)
            assertNull(ShadowToast.getTextOfLatestToast())

            assertFalse(parse("""{"code":"4000","msg":"密码错误"}"""))
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast())

            // A 4000 reply carrying this particular msg shows "没有更多了" in place of the msg. The
            // event count staying at 1 shows that only 4001 posts to the bus.
            assertFalse(parse("""{"code":"4000","msg":"无效页面。"}"""))
            assertEquals("没有更多了", ShadowToast.getTextOfLatestToast())
            assertEquals(1, watcher.events)
        } finally {
            EventBus.getDefault().unregister(watcher)
        }
    }

    @Test
    fun phoneAndMoneyFormats() {
        assertTrue(CommonTools.isMobileNumber("13812345678"))
        assertTrue(CommonTools.isMobileNumber("14512345678"))
        // The 138 and 145 prefixes pass while 128 fails; a ten-digit number and one ending in a
        // letter fail too.
        assertFalse(CommonTools.isMobileNumber("12812345678"))
        assertFalse(CommonTools.isMobileNumber("1381234567"))
        assertFalse(CommonTools.isMobileNumber("1381234567a"))

        assertTrue(CommonTools.isMoney("0.5"))
        assertTrue(CommonTools.isMoney("12.34"))
        // A whole number with a leading zero is rejected, and so is a third decimal place.
        assertFalse(CommonTools.isMoney("01"))
        assertFalse(CommonTools.isMoney("1.234"))
    }

    @Test
    fun centAndYuanConvert() {
        assertEquals("12.34", CommonTools.centToYuan(1234))
        assertEquals("0.05", CommonTools.centToYuan(5))
        assertEquals(1234, CommonTools.yuanToCent("12.34"))
        // A single decimal is scaled as tenths: "19.9" becomes 1990 cents, not 199.
        assertEquals(1990, CommonTools.yuanToCent("19.9"))
    }

    @Test
    fun headersCarryTheStoredToken() {
        Constans.access = "abc"
        val headers = CommonTools.getHeardsMap()
        assertEquals("JWT abc", headers["Authorization"])
        assertEquals("1", headers["source"])
        assertEquals("1.0", headers["version"])

        // An empty token still gives the header, as "JWT " with its trailing space.
        Constans.access = ""
        assertEquals("JWT ", CommonTools.getHeardsMap()["Authorization"])
    }

    @Test
    fun bodiesAreBuiltAsTheServerReadsThem() {
        val paged = CommonTools.getBodyMapForParamsAndPage(mapOf("id" to "7"), 3)
        assertEquals(mapOf("id" to "7"), paged["params"])
        assertEquals(mapOf("pageSize" to 20, "pageNo" to 3), paged["page"])
        // An empty params map leaves out the "params" key altogether. The page part is always
        // pageSize 20 with the given pageNo.
        assertFalse(CommonTools.getBodyMapForParamsAndPage(emptyMap(), 1).containsKey("params"))

        val body = CommonTools.getRequestBody(hashMapOf("a" to 1))
        val buffer = Buffer().also { body.writeTo(it) }
        assertEquals("a=1", buffer.readUtf8())
        // a value holding the form's own signs arrives whole
        val signs = Buffer().also { CommonTools.getRequestBody(hashMapOf("nickname" to "A&B=C +D")).writeTo(it) }
        // Form encoding turns & into %26, = into %3D, a space into + and a literal + into %2B, so
        // the value cannot split into extra fields.
        assertEquals("nickname=A%26B%3DC+%2BD", signs.readUtf8())
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", body.contentType().toString())
        // A null map yields an empty body whose length is 0.
        assertEquals(0L, CommonTools.getRequestBody(null).contentLength())
    }
}
