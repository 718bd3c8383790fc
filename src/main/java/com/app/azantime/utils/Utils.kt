/*
 * Stateless helpers for a prayer-times app: a connectivity check, conversions between 12- and
 * 24-hour clock strings, the device's UTC offset as a number, and loading a city's timetable from
 * a bundled .xls asset into the Namaz table. It also derives Saheri (Fajr start minus 12 or 22
 * minutes by city) and Ishraq (Fajr end plus 20 minutes). The time helpers parse a string with
 * SimpleDateFormat, shift it with Calendar, and format it back. On failure most of them log under
 * TAG and return "" or 0, and the TextView setters leave the view unchanged. Times stored by the
 * import are in the caller's localDateFormat pattern, which is the same kind of formatter
 * stringToTimeConvert takes to parse them back.
 */
package com.app.azantime.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.TextView
import java.io.InputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.poi.hssf.usermodel.HSSFCell
import org.apache.poi.hssf.usermodel.HSSFRow
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.poifs.filesystem.POIFSFileSystem

object Utils {
    
    /**
     * Every error log in this object is written under this tag.
     */
    var TAG = "AzanTimeTag"


    /**
     * Returns true only when there is an active network whose capabilities include Wi-Fi or
     * cellular transport; a network with any other transport alone gives false.
     */
    fun isNetConnected(mContext: Context): Boolean {
        val connectivityManager: ConnectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network? = connectivityManager.activeNetwork
        return if (network != null) {
            val capabilities: NetworkCapabilities =
                connectivityManager.getNetworkCapabilities(network)!!
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        } else false
    }

    /**
     * Converts a 12-hour time with a marker to 24-hour, e.g. "07:05 PM" -> "19:05"; markers are
     * read in the default locale and a ParseException yields "".
     */
    fun hours12To24(time: String): String {
        try {
            val parseFormat = SimpleDateFormat("hh:mm a")
            val displayFormat = SimpleDateFormat("HH:mm")
            val date = parseFormat.parse(time)
            return displayFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Drops the AM/PM marker, so "19:05" and "07:05" both give "07:05"; the result cannot be
     * turned back into 24-hour time on its own.
     */
    fun hours24To12(time: String): String {
        try {
            val parseFormat = SimpleDateFormat("HH:mm")
            val displayFormat = SimpleDateFormat("hh:mm")
            val date = parseFormat.parse(time)
            return displayFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Keeps the marker, e.g. "19:05" -> "07:05 PM"; unparsable input yields "".
     */
    fun hours24To12withAMPM(time: String): String {
        try {
            val parseFormat = SimpleDateFormat("HH:mm")
            val displayFormat = SimpleDateFormat("hh:mm a")
            val date = parseFormat.parse(time)
            return displayFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }


    fun calcTimeZone(): Double {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        val currentLocalTime: Date = cal.time
        val date: DateFormat = SimpleDateFormat("Z")
        val localTime: String = date.format(currentLocalTime)
        // Takes the sign and the four digits of a "Z" offset such as "+0530", giving hour "05"
        // and min "30".
        val hour = localTime.substring(1, 5).substring(0, 2)
        val min = localTime.substring(1, 5).substring(2)
        // Minutes become decimal digits rather than a fraction of an hour: "+0530" gives 5.3, and
        // "-0400" gives -4.0.
        return (localTime.substring(0, 1) + "$hour.$min").toDouble()
    }


    /**
     * Replaces the whole Namaz table with the first sheet of the city's asset, skipping the header
     * row; any exception (missing asset, a non-date time cell) is logged and stops the import,
     * keeping rows already inserted.
     */
    @SuppressLint("SimpleDateFormat")
    fun readExcelFileFromAssets(
        context: Context,
        db: SQLiteDatabase,
        localDateFormat: SimpleDateFormat,
        city: String
    ) {
        try {

            // The table is cleared before the city is checked, so an unknown city leaves Namaz
            // empty.
            db.execSQL("DELETE FROM Namaz")

            val myInput: InputStream
            val assetManager = context.assets

            // Aurangabad's file matches any city containing one of three spellings, ignoring case;
            // Nanded and Parbhani need an exact case-insensitive match.
            if (city.contains("Sambhajinagar", ignoreCase = true) || city.contains("Sambhaji Nagar", ignoreCase = true)
                || city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true)
            ) {
                myInput = assetManager.open("Aurangabad.xls")
            } else if (city.equals("Nanded", ignoreCase = true)) {
                myInput = assetManager.open("Nanded.xls")
            } else if (city.equals("Parbhani", ignoreCase = true)) {
                myInput = assetManager.open("Parbhani.xls")
            }else{
                return
            }


            val  myFileSystem = POIFSFileSystem(myInput)

            val myWorkBook = HSSFWorkbook(myFileSystem)

            val mySheet = myWorkBook.getSheetAt(0)

            val rowIterator = mySheet.rowIterator()
            var row: HSSFRow

            // Counts every sheet row including the header, so 0 marks the header.
            var row_no = 0
            // Declared outside the row loop, so a row that yields fewer cells inserts the previous
            // row's values for the missing columns.
            var m = ""
            var d = ""
            var fs = ""
            var fend = ""
            var z = ""
            var a = ""
            var mag = ""
            var i = ""

            while (rowIterator.hasNext()) {

                Log.e(TAG, " row no $row_no")

                row = rowIterator.next() as HSSFRow

                //exclude first row since it is header row
                if (row_no != 0) {

                    val cellIterator = row.cellIterator()
                    var cell: HSSFCell
                    // Counts cells in the order the iterator returns them, so the value's position
                    // among returned cells, not its sheet column letter, picks the field.
                    var column_no = 0

                    while (cellIterator.hasNext()) {
                        cell = cellIterator.next() as HSSFCell

                        when (column_no) {
                            0 -> {
                                m = cell.toString()
                            }

                            1 -> {
                                d = cell.toString()
                            }

                            2 -> {
                                // Columns 2 to 7 must hold date/time cells; each is formatted with
                                // the caller's pattern, which becomes the stored text.
                                fs = localDateFormat.format(cell.dateCellValue)
                            }

                            3 -> {
                                fend = localDateFormat.format(cell.dateCellValue)
                            }

                            4 -> {
                                z = localDateFormat.format(cell.dateCellValue)
                            }

                            5 -> {
                                a = localDateFormat.format(cell.dateCellValue)
                            }

                            6 -> {
                                mag = localDateFormat.format(cell.dateCellValue)
                            }

                            7 -> {
                                i = localDateFormat.format(cell.dateCellValue)
                            }
                        }

                        column_no += 1
                    }

                    // Inserts one Namaz row per data row, with values passed as bind arguments in
                    // the column order listed.
                    db.execSQL("INSERT INTO "
                            + "Namaz" + "(Month,Date, Fajr_Starts, Fajr_Ends, Zohar, Asar, Maghrib, Isha)"
                            + " VALUES(?, ?, ?, ?, ?, ?, ?, ?);",
                        arrayOf<Any>(m, d, fs, fend, z, a, mag, i))
                }
                row_no += 1
            }

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
        }
    }

    /**
     * Parses the time, then overwrites the day, zero-based month and year through Date's setters.
     * For example, "05:10" with date1 15, month1 2 and year 2024 gives 15 March 2024 at 05:10 in
     * epoch milliseconds; any failure returns 0.
     */
    fun stringToTimeConvert(
        time: String,
        date1: Int,
        month1: Int,
        year: Int,
        localDateFormat: SimpleDateFormat
    ): Long {
        return try {
            val date = localDateFormat.parse(time)!!

            date.date = date1
            date.month = month1
            // Date.year counts from 1900, so 2024 is stored as 124.
            date.year = year - 1900

            date.time
        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
            0L
        }
    }

    /**
     * Pattern pairs a 24-hour field with a marker, e.g. "05:10 AM" for an Aurangabad city gives
     * "04:58 AM"; failure yields "".
     */
    fun getSaheriForAlarm(fStart: String, city: String): String {
        return try {

            val formatter = SimpleDateFormat("HH:mm a")
            val date: Date = formatter.parse(fStart)!!

            val calendar = Calendar.getInstance()
            calendar.time = date

            if (city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true)) {
                calendar.add(Calendar.MINUTE, -12)
            } else {
                calendar.add(Calendar.MINUTE, -22)
            }

            formatter.format(calendar.time)
        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
            ""
        }
    }

    /**
     * 24-hour variant: "05:10" gives "04:48" outside Aurangabad. Only the clock is formatted, so
     * "00:10" wraps to "23:48".
     */
    fun getSaheri(fStart: String, city: String): String {
        return try {

            val formatter = SimpleDateFormat("HH:mm")
            val date: Date = formatter.parse(fStart)!!

            val calendar = Calendar.getInstance()
            calendar.time = date

            if (city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true)) {
                calendar.add(Calendar.MINUTE, -12)
            } else {
                calendar.add(Calendar.MINUTE, -22)
            }

            formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
            ""
        }
    }

    /**
     * Same calculation as getSaheri, written into the view; if parsing fails the view keeps its
     * previous text.
     */
    fun setSaheri(fStart: String, tvSaheri: TextView, city: String) {
        try {

            val formatter = SimpleDateFormat("HH:mm")
            val date: Date = formatter.parse(fStart)!!

            val calendar = Calendar.getInstance()
            calendar.time = date

            if (city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true)) {
                calendar.add(Calendar.MINUTE, -12)
            } else {
                calendar.add(Calendar.MINUTE, -22)
            }

            tvSaheri.text = formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
        }
    }

    /**
     * Adds 20 minutes to a 24-hour time, e.g. "06:25" -> "06:45"; a parse failure leaves the view
     * as it was.
     */
    fun setIshraq(f_end2: String, tvIshraq: TextView) {
        try {

            val formatter = SimpleDateFormat("HH:mm")
            val date: Date = formatter.parse(f_end2)!!

            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MINUTE, 20)

            tvIshraq.text = formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
        }
    }

    /**
     * 12-hour variant of setSaheri: "05:10 AM" becomes "04:48 AM" outside Aurangabad.
     */
    fun setSaheriOtherAwb(fStart: String, tvSaheri: TextView, city: String) {
        try {

            val formatter = SimpleDateFormat("hh:mm a")
            val date: Date = formatter.parse(fStart)!!

            val calendar = Calendar.getInstance()
            calendar.time = date

            if (city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true)) {
                calendar.add(Calendar.MINUTE, -12)
            } else {
                calendar.add(Calendar.MINUTE, -22)
            }

            tvSaheri.text = formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
        }
    }

    /**
     * 12-hour variant of setIshraq: "11:50 AM" becomes "12:10 PM", with the marker recomputed from
     * the shifted time.
     */
    fun setIshraqOtherAwb(f_end2: String, tvIshraq: TextView) {
        try {

            val formatter = SimpleDateFormat("hh:mm a")
            val date: Date = formatter.parse(f_end2)!!

            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MINUTE, 20)

            tvIshraq.text = formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
        }
    }

    /**
     * Accepts negative minutes, and only the clock is formatted, so "11:50 PM" plus 20 gives
     * "12:10 AM"; failure yields "".
     */
    fun addMinutes(currentTime: String, addMinute: Int): String {
        return try {

            val formatter = SimpleDateFormat("hh:mm a")

            val date: Date = formatter.parse(currentTime)!!

            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MINUTE, addMinute)

            formatter.format(calendar.time)

        } catch (ex: Exception) {
            Log.e(TAG, "error $ex")
            ""
        }
    }

    /**
     * Takes a 1-based month, unlike stringToTimeConvert's zero-based one; abbreviations are uneven
     * ("Jan" but "March"), and values outside 1..12 give "".
     */
    fun getMonthName(month1: Int): String {
        return when (month1) {

            1 -> {
                "Jan"
            }
            2 -> {
                "Feb"
            }
            3 -> {
                "March"
            }
            4 -> {
                "April"
            }
            5 -> {
                "May"
            }
            6 -> {
                "June"
            }
            7 -> {
                "July"
            }
            8 -> {
                "Aug"
            }
            9 -> {
                "Sept"
            }
            10 -> {
                "Oct"
            }
            11 -> {
                "Nov"
            }
            12 -> {
                "Dec"
            }
            else -> ""
        }


    }


}
