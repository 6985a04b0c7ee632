/*
 * Walks the three-step questionnaire shown after a first login, from gender and birth date through
 * weekly sessions to a reason, then checks what reaches the server. Each step passes its answers
 * to the next as intent extras, and the last step sends them all and opens the main screen.
 * Constans.access is set from the test server's token so the screens act as a logged-in user, and
 * Constans.appStartTime is cleared before the final tap so the test can tell when the send has
 * finished. One test picks answers and a later login; the other sends the defaults, first with the
 * server down.
 */
package com.lanlevan.taijiapp.account

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
import com.lanlevan.taijiapp.activity.user.SelectOneActivity
import com.lanlevan.taijiapp.activity.user.SelectThreeActivity
import com.lanlevan.taijiapp.activity.user.SelectTwoActivity
import com.lanlevan.taijiapp.activity.user.UserInfoActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import com.super_rabbit.wheel_picker.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuestionnaireTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    /** The last questionnaire screen, reached through the first two with their defaults. */
    private fun lastStep(): SelectThreeActivity {
        // Taps Next on the first two steps without changing anything, so their defaults travel on
        // as extras.
        val one = Robolectric.buildActivity(SelectOneActivity::class.java).setup().get()
        tap(one.findViewById(R.id.tvNext))
        val two = follow(one, SelectTwoActivity::class.java)
        tap(two.findViewById(R.id.tvNext))
        return follow(two, SelectThreeActivity::class.java)
    }

    @Test
    fun answersAreSentAndTheNextLoginGoesToMain() {
        // The token is taken straight from the server, which logs the seeded user in without going
        // through a login screen.
        Constans.access = server.tokenFor("13800000000")
        val one = Robolectric.buildActivity(SelectOneActivity::class.java).setup().get()
        assertEquals("选择性别和生日", one.findViewById<TextView>(R.id.tv_title_title).text.toString())
        val year = TimeUtils.getNowString(java.text.SimpleDateFormat("yyyy")).toInt()
        val years = one.findViewById<WheelPicker>(R.id.wpOne)
        assertEquals("${year}年", years.currentItem)
        // The year wheel starts at the current year and counts down. In 2025, position 2025 − 2013
        // = 12 is 2013年.
        years.setSelectedItemPosition(year - 2013)
        // The month wheel starts at 1月, so position 4 selects 5月, which gives the age string
        // 2013年-5月 below.
        one.findViewById<WheelPicker>(R.id.wpTwo).setSelectedItemPosition(4)
        tap(one.findViewById(R.id.tvNv))
        tap(one.findViewById(R.id.tvNext))
        val two = follow(one, SelectTwoActivity::class.java)
        assertEquals("2013年-5月", two.intent.getStringExtra("age"))
        assertEquals("0", two.intent.getStringExtra("gender"))

        assertEquals("选择每周学习次数", two.findViewById<TextView>(R.id.tv_title_title).text.toString())
        tap(two.findViewById(R.id.tvThree))
        tap(two.findViewById(R.id.tvNext))
        val three = follow(two, SelectThreeActivity::class.java)
        assertEquals("7-10次", three.intent.getStringExtra("learntimes"))

        // Cleared so that the non-empty check after Next shows the last step set it.
        Constans.appStartTime = ""
        tap(three.findViewById(R.id.tv4))
        tap(three.findViewById(R.id.tvNext))
        assertEquals(MainActivity::class.java.name, nextScreen(three))
        assertTrue(three.isFinishing)
        assertTrue(Constans.appStartTime.isNotEmpty())
        follow(three, MainActivity::class.java)
        assertTrue(one.isFinishing && two.isFinishing) // Back from Main leaves the app
        val user = server.user("13800000000")!!
        val answers = user.getAsJsonObject("wenjuan")
        assertEquals("2013年-5月", answers.get("age").asString)
        assertEquals("0", answers.get("gender").asString)
        assertEquals("7-10次", answers.get("learntimes").asString)
        assertEquals("慢性疾病辅助康复", answers.get("learnreson").asString)
        assertTrue(user.get("iswenjuan").asBoolean)
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        // The profile loads asynchronously. The age shown is the current year minus the birth
        // year, and the month is ignored.
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tvUserAge).text.isNotEmpty() }
        assertEquals("${year - 2013}", info.findViewById<TextView>(R.id.tvUserAge).text.toString())

        val pass = Robolectric.buildActivity(LoginByPassActivity::class.java).setup().get()
        tap(pass.findViewById(R.id.tvTongYi))
        pass.type(R.id.etPhone, "13800000000")
        pass.type(R.id.etPass, "123456")
        // The server now marks the questionnaire as done, so this login skips it and goes straight
        // to Main, unlike the first login in PassLoginTest.
        tap(pass.findViewById(R.id.tvLogin))
        assertEquals(MainActivity::class.java.name, nextScreen(pass))
    }

    @Test
    fun defaultsAreSentAndAnUnreachableServerKeepsTheUserThere() {
        Constans.access = server.tokenFor("13800000000")
        val three = lastStep()
        Constans.appStartTime = ""
        // A failed request also sets appStartTime, so waiting for it is how the test knows the
        // send was tried before the server comes back.
        TestServer.whileDown {
            tap(three.findViewById<View>(R.id.tvNext))
            waitUntil("the failed request") { Constans.appStartTime.isNotEmpty() }
        }
        // With no reply the user stays on the last step, and no main screen is started.
        assertNull(shadowOf(three).nextStartedActivity)

        // the server came back with its seed state: log in again, then send the defaults
        Constans.access = TestServer.server.tokenFor("13800000000")
        tap(three.findViewById<View>(R.id.tvNext))
        assertEquals(MainActivity::class.java.name, nextScreen(three))
        val answers = TestServer.server.user("13800000000")!!.getAsJsonObject("wenjuan")
        val year = TimeUtils.getNowString(java.text.SimpleDateFormat("yyyy")).toInt()
        // The defaults are the current year with month 1, gender 1, the first session range and
        // the first reason.
        assertEquals("${year}年-1月", answers.get("age").asString)
        assertEquals("1", answers.get("gender").asString)
        assertEquals("1-2次", answers.get("learntimes").asString)
        assertEquals("好奇太极 强大身心", answers.get("learnreson").asString)
    }
}
