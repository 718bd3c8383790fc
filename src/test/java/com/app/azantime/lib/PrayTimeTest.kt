package com.app.azantime.lib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class PrayTimeTest {

    // Minutes after midnight for Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
    private fun times(
        lat: Double, lng: Double, tz: Double, y: Int, m: Int, d: Int,
        method: Int = 2, asr: Int = 0, highLats: Int = 0, offsets: IntArray? = null
    ): List<Int> {
        // Times come back as 12-hour strings.
        val p = PrayTime()
        p.timeFormat = p.Time12
        p.calcMethod = method
        p.setAsrJuristic(asr)
        p.setAdjustHighLats(highLats)
        if (offsets != null) p.tune(offsets)
        val fmt = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        // In UTC, a parsed time's epoch millis divided by 60000 is exactly its minutes after
        // midnight.
        fmt.timeZone = TimeZone.getTimeZone("UTC")
        return p.getPrayerTimes(GregorianCalendar(y, m - 1, d), lat, lng, tz)
            .map { (fmt.parse(it)!!.time / 60000).toInt() }
    }

    /**
     * Pune on 13 December 2026, method 2.
     */
    private fun pune(method: Int = 2, asr: Int = 0) = times(18.5204, 73.8567, 5.5, 2026, 12, 13, method, asr)

    // --- transit ---

    @Test
    fun dhuhrIsSolarTransit() {
        // On 3 November the sun runs about 16.4 minutes fast, so noon at longitude 0 is near 11:44.
        assertEquals((11 * 60 + 44).toDouble(), times(0.0, 0.0, 0.0, 2026, 11, 3)[2].toDouble(), 1.0)
        // 15 degrees further east in the same zone the sun crosses an hour earlier.
        val west = times(30.0, 0.0, 0.0, 2026, 11, 3)[2]
        val east = times(30.0, 15.0, 0.0, 2026, 11, 3)[2]
        // The earth turns 15° an hour. One minute is allowed for rounding.
        assertEquals(60.0, (west - east).toDouble(), 1.0)
    }

    @Test
    fun sunriseAndSunsetAreSymmetricAboutDhuhr() {
        val t = pune()
        // Sunrise and sunset use the same altitude, so they lie equally far either side of
        // transit, up to per-minute rounding.
        assertEquals(t[2].toDouble(), (t[1] + t[4]) / 2.0, 1.0)
    }

    // --- angles and shadow ---

    @Test
    fun deeperFajrAngleIsEarlier() {
        val egypt = pune(method = 5)[0]
        val isna = pune(method = 2)[0]
        assertTrue(egypt < isna)
    }

    @Test
    fun hanafiAsrIsAfterShafiiAsr() {
        val shafii = pune(asr = 0)
        val hanafi = pune(asr = 1)
        // The chain requires Dhuhr < Shafi'i Asr < Hanafi Asr < sunset.
        assertTrue(shafii[2] < shafii[3] && shafii[3] < hanafi[3] && hanafi[3] < hanafi[4])
    }

    // --- high latitudes and offsets ---

    @Test
    fun oneSeventhRuleBoundsFajrAndIsha() {
        // At 60N on 21 June the sun never gets 18 degrees below the horizon.
        val t = times(60.0, 10.0, 1.0, 2026, 6, 21, method = 3, highLats = 2)
        // Night is the minutes from sunset to the next sunrise.
        val night = 24 * 60 - (t[4] - t[1])
        assertTrue(t[0] >= t[1] - night / 7.0 - 1)
        assertTrue(t[6] <= t[4] + night / 7.0 + 1)
        // Isha must still fall after sunset, even when bounded.
        assertTrue(t[6] > t[4])
    }

    @Test
    fun tuneShiftsEachTimeByItsOffset() {
        val offsets = intArrayOf(1, -2, 3, 4, -5, 6, 7)
        val base = pune()
        val tuned = times(18.5204, 73.8567, 5.5, 2026, 12, 13, offsets = offsets)
        // Offsets follow the same seven-time order. Tuning adds whole minutes, so the match must
        // be exact.
        for (i in 0..6) assertEquals(base[i] + offsets[i], tuned[i])
    }
}
