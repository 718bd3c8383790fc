/*
 * onCreate builds the whole page string with monthTable and loads it into the web view. Below API
 * 26 nothing is loaded.
 */
package com.app.azantime.activities

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.databinding.ActivityHijriBinding
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/** Shows the current Hijri month as an HTML table, built on the device, with today marked. */
class HijriActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHijriBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHijriBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // HijrahDate needs API 26, as on the main screen.
        if (Build.VERSION.SDK_INT >= 26) {
            binding.webview.loadDataWithBaseURL(null, monthTable(HijrahDate.now()), "text/html", "UTF-8", null)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun monthTable(today: HijrahDate): String {
        // Gives the month's first day, whose weekday sets the number of blank cells.
        val first = today.with(ChronoField.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs Monday 1 … Sunday 7; the table starts on Sunday.
        val lead = first.get(ChronoField.DAY_OF_WEEK) % 7
        val html = StringBuilder("<html><head><style>td,th{padding:6px;text-align:center}")
            .append(".today{background:#FFB300;font-weight:bold}</style></head><body>")
            .append("<h3>${DateTimeFormatter.ofPattern("MMMM yyyy").format(today)}</h3><table><tr>")
        listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat").forEach { html.append("<th>$it</th>") }
        html.append("</tr><tr>")
        repeat(lead) { html.append("<td></td>") }
        for (day in 1..today.lengthOfMonth()) {
            // A new row starts when the cell index, lead + day - 1, is a multiple of 7. With lead
            // 3, day 5 lands on index 7 and opens row two. The day > 1 test stops an empty first
            // row when lead is 0.
            if (day > 1 && (lead + day - 1) % 7 == 0) html.append("</tr><tr>")
            // Only the day of the month is compared, which works because the table always shows
            // today's own month.
            val mark = if (day == today.get(ChronoField.DAY_OF_MONTH)) " class=\"today\"" else ""
            html.append("<td$mark>$day</td>")
        }
        // The last row is left unpadded after the final day.
        return html.append("</tr></table></body></html>").toString()
    }
}
