/*
 * Drives MainActivity under Robolectric through the Ramzan card, the Hijri drawer item and the
 * month-image button, then turns the intent MainActivity started into a running activity and
 * inspects what that screen shows. Each test stores a place with storePlace before MainActivity is
 * built. Images are compared by the colour of their top-left pixel rather than by identity. The
 * image test starts a local Python stub server and points SHEET_SERVER at it. The offline test
 * removes the active network and expects an alert instead of a started activity.
 */
package com.app.azantime.activities

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/**
 * Native graphics mode gives decoded bitmaps real pixel contents, which the pixel comparisons
 * below read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuasHijriSheetTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The place is stored before the activity is built, so MainActivity finds it when it starts.
     */
    private fun main(city: String, lat: String, lng: String): MainActivity {
        storePlace(city, lat, lng)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Runs the drawer's nav_hijri item straight from the menu, with flags 0 and without opening
     * the drawer.
     */
    private fun navHijri(activity: MainActivity) =
        activity.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.nav_hijri, 0)

    /**
     * Each call takes one intent off from's started-activity queue, so a second call would build
     * the activity started after that one.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    /**
     * Reads pixel (0, 0) and requires the view to be an ImageView holding a BitmapDrawable; any
     * other drawable makes the cast throw ClassCastException.
     */
    private fun pixel(view: View) = ((view as ImageView).drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    @Test
    fun cardRamzanShowsTheFourDuas() {
        val activity = main("Pune", "18.5204", "73.8567")
        activity.findViewById<View>(R.id.cardRamzan)!!.performClick()
        // RamzanActivity's content root is expected to be a scrolling container whose first child
        // is the list of dua images.
        val scroll = next(activity, RamzanActivity::class.java).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val list = (scroll as ViewGroup).getChildAt(0) as ViewGroup
        // Expected colours come from the four dua drawables themselves and are compared in order
        // with the shown list's children.
        val duas = listOf(R.drawable.rdua_0, R.drawable.rdua_1, R.drawable.rdua_2, R.drawable.rdua_3)
            .map { (app.getDrawable(it) as BitmapDrawable).bitmap.getPixel(0, 0) }
        assertEquals(duas, (0 until list.childCount).map { pixel(list.getChildAt(it)) })
        // Requiring four distinct colours keeps the order check meaningful: if two duas shared a
        // corner colour, a swap between them would go unnoticed.
        assertEquals(4, duas.distinct().size)
    }

    @Test
    fun navHijriShowsTheMonthWithTodayMarked() {
        val activity = main("Pune", "18.5204", "73.8567")
        navHijri(activity)
        val webview = next(activity, HijriActivity::class.java).findViewById<WebView>(R.id.webview)!!
        // The month page is loaded as HTML through loadDataWithBaseURL, and the shadow keeps the
        // data of the last such call.
        val html = shadowOf(webview).lastLoadDataWithBaseURL.data
        val today = HijrahDate.now()
        // Collects every all-digit td cell in document order, so the page may contain numbers only
        // in day cells, running from 1 with no padding cells that hold digits.
        val days = Regex("<td[^>]*>(\\d+)</td>").findAll(html).map { it.groupValues[1].toInt() }.toList()
        assertTrue(html.contains(DateTimeFormatter.ofPattern("MMMM yyyy").format(today)))
        assertEquals((1..today.lengthOfMonth()).toList(), days)
        // Today's cell must carry exactly class="today" and no other attribute to match.
        assertTrue(html.contains("<td class=\"today\">${today.get(ChronoField.DAY_OF_MONTH)}</td>"))
    }

    @Test
    fun btnImageShowsAurangabadsMarchSheetFromTheStub() {
        // Port 0 lets the stub pick a free port; its first stdout line is split on spaces and the
        // second word is taken as the port.
        val stub = ProcessBuilder("python3", "stubs/sheet_server.py", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        try {
            val port = stub.inputStream.bufferedReader().readLine().split(" ")[1]
            // Directs the sheet download to the stub on the loopback address.
            SharedPref.getInstance(app).setInSession(Constants.SHEET_SERVER, "http://127.0.0.1:$port")
            val activity = main("Aurangabad", "19.8762", "75.3433")
            // Setting month1 to 3 selects March, so the stub's green channel is 20 × 3 = 60,
            // giving rgb(200, 60, 40).
            activity.month1 = 3
            activity.findViewById<View>(R.id.btnImage)!!.performClick()
            val image = next(activity, MonthImage::class.java).findViewById<ImageView>(R.id.image)!!
            // The download finishes off the main thread, so this polls up to 100 times at 100 ms
            // (about 10 s), idling the main looper each round so posted UI updates are applied.
            for (i in 0 until 100) {
                if (image.drawable != null) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The stub's Aurangabad sheet is red 200, blue 40, green 20 x month.
            assertEquals(Color.rgb(200, 60, 40), pixel(image))
        } finally {
            // destroy sits in finally so the Python process is stopped even when an assertion
            // fails.
            stub.destroy()
        }
    }

    @Test
    fun offlineHijriAndImageShowTheAlertAndContinueClosesIt() {
        val activity = main("Aurangabad", "19.8762", "75.3433")
        // With null active network info the app sees itself as offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Drops intents queued while MainActivity started, so the null check below sees only what
        // the two actions start.
        shadowOf(activity).clearNextStartedActivities()
        // Both entry points go through the same check: the alert shows, no activity starts, and
        // Continue dismisses it.
        for (open in listOf({ navHijri(activity) }, { activity.findViewById<View>(R.id.btnImage)!!.performClick() })) {
            open()
            val alert = ShadowDialog.getLatestDialog()
            assertTrue(alert.isShowing)
            assertNull(shadowOf(activity).nextStartedActivity)
            alert.findViewById<View>(R.id.btnContinue)!!.performClick()
            assertFalse(alert.isShowing)
            // Reset so the next round's getLatestDialog returns the alert it opens rather than
            // this one.
            ShadowDialog.reset()
        }
    }
}
