/*
 * Exercises the drawer's items and the prompts MainActivity shows on start. It covers share, rate,
 * the Quran card and item, the auto-start dialog, the exact-alarm and notification requests, and
 * the bottom sheet's image slide with back handling. Each test starts fresh activities from a
 * stored Pune place with exact alarms allowed. Started intents are read from each activity's
 * shadow queue in order.
 */
package com.app.azantime.activities

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.app.azantime.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerItemsAndPromptsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storePlace() {
        // With a String argument this resolves to the one-parameter storePlace, not to this
        // method.
        storePlace("Pune")
        // Allowed by default, so only the test that refuses it sees the exact-alarm prompt.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun <T : View> MainActivity.view(id: Int) = findViewById<T>(id)!!
    /**
     * Runs a drawer item's action as if chosen, without opening the drawer.
     */
    private fun MainActivity.nav(id: Int) = view<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
    /**
     * Each call pops the next started intent, or returns null once none is left.
     */
    private fun MainActivity.started() = shadowOf(this).nextStartedActivity
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun click(button: Int) = dialog().getButton(button).performClick().also { idle() }
    /**
     * Runs two seconds of posted and delayed work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun shareOpensAChooserWithTheShareText() {
        val chooser = start().apply { nav(R.id.nav_share) }.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the send intent, whose text must contain the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("store/apps/details?id=com.app.azantime"))
    }

    @Test
    fun rateToastsWithoutAStoreAppAndOpensTheStoreWithOne() {
        // checkActivities makes startActivity fail for intents that nothing resolves, so the first
        // rate attempt must toast. After a store activity is registered for the market URI, the
        // same item must open it.
        shadowOf(app).checkActivities(true)
        val activity = start()
        activity.nav(R.id.nav_rateus)
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.azantime"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        activity.nav(R.id.nav_rateus)
        assertEquals(market.data, activity.started().data)
    }

    @Test
    fun quranCardAndItemOpenTheStorePage() {
        val activity = start()
        activity.view<View>(R.id.cardQuran).performClick()
        activity.nav(R.id.nav_quran)
        // The card and the item must each start one intent to the same store page.
        repeat(2) { assertEquals("https://play.google.com/store/apps/details?id=com.quranapp.india", activity.started().dataString) }
    }

    @Test
    fun autoStartAsksUntilOkThenOpensTheMakersScreenOrTheAppsSettings() {
        start()
        // Cancel stores nothing, so the next start must show a new dialog.
        val cancelled = dialog().also { click(DialogInterface.BUTTON_NEGATIVE) }
        val activity = start()
        assertNotSame(cancelled, dialog())
        // OK on the default maker finds no maker screen, so it opens the app's details settings.
        // Because OK stores the auto-start flag, a later start shows no new dialog and the latest
        // one is still the last.
        click(DialogInterface.BUTTON_POSITIVE)
        val settings = activity.started()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.app.azantime", settings.dataString)
        val last = dialog()
        start()
        assertSame(last, dialog())

        ShadowBuild.setManufacturer("Xiaomi")
        val miui = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        // With the maker set, OK opens the maker's screen only once the package manager resolves
        // it; before that, the settings intent has no component.
        for (installed in listOf(false, true)) {
            if (installed) shadowOf(app.packageManager).addActivityIfNotPresent(miui)
            val xiaomi = start().apply { nav(R.id.nav_auto_start_permission) }
            click(DialogInterface.BUTTON_POSITIVE)
            assertEquals(if (installed) miui else null, xiaomi.started().component)
        }
    }

    @Test
    fun startAsksForExactAlarmsWhileNotAllowedAndForNotifications() {
        // With exact alarms refused, start must toast and request POST_NOTIFICATIONS alone. The
        // exact-alarm settings screen must be the second started intent, after one that is popped
        // unchecked.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val activity = start()
        assertEquals("Please allow schedular alarm permission", ShadowToast.getTextOfLatestToast())
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        activity.started()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, activity.started().action)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // With exact alarms allowed, start must launch exactly one intent.
        start().run { started(); assertNull(started()) }
    }

    @Test
    fun sheetSlidesTheImagesAndBackClosesTheDrawerBeforeLeaving() {
        val activity = start()
        val sheet = BottomSheetBehavior.from(activity.view<View>(R.id.scrollView))
        // Reads the TranslateAnimation's private target X. Expanding must leave iv1 on the slide
        // back (toX 0), and collapsing on the slide out (toX -1).
        fun toX() = ReflectionHelpers.getField<Float>(activity.view<View>(R.id.iv1).animation, "mToXValue")
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        idle()
        assertEquals(0f, toX())
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        idle()
        assertEquals(-1f, toX())

        val drawer = activity.view<DrawerLayout>(R.id.drawerLayout)
        // the drawer slides as it is drawn, each frame calling computeScroll
        fun idle() = repeat(20) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Home opens the drawer. The first back must close it without finishing, and only the
        // second finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        // This is the local idle, which steps the drawer through 20 frames of 50 ms, one second in
        // all.
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
