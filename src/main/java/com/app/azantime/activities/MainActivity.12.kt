package com.app.azantime.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import com.app.azantime.LocationHelper
import com.app.azantime.R
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.utils.AutoStartHelper
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), LocationCommunicator,TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener  {

    private lateinit var binding: ActivityMainBinding
    private var date1 = 0
    private lateinit var db: SQLiteDatabase
    private lateinit var locationHelper: LocationHelper
    private lateinit var mContext: Context
    private var month1 = 0
    private var year: String? = null
    private var city = ""

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.e("Itemmm",item.toString())
        Log.e("Itemmm",item.itemId.toString())
        Log.e("Itemmm","2131296648")
        when (item.itemId) {

            R.id.nav_calendar -> {
                setDateTimeField()
            }

            // Refresh re-requests the location, resets the date, then reloads; initDate runs
            // before fetchLocORSetLoc so the reload uses the current date.
            R.id.nav_refresh ->{

                locationHelper.getUserLocation()
                initDate()
                fetchLocORSetLoc()

            }

            R.id.nav_setting -> startActivity(Intent(mContext, AzanTimeOptionsActivity::class.java))

            R.id.nav_share -> {
                shareApp()
            }

            R.id.nav_rateus -> {
                launchMarket()
            }
            R.id.nav_city -> {
                startActivity(Intent(mContext, SelectCityActivity::class.java))

            }

            R.id.nav_quran -> {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.quranapp.india")
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
            }
            R.id.nav_qibla -> {
                startActivity(Intent(mContext, QiblaFinder::class.java))
            }
            R.id.nav_hijri -> {

                // The Hijri screen is opened only with a connection; otherwise a dialog is shown
                // and the drawer still closes.
                if (!Utils.isNetConnected(this)) {
                    showInternetAlert()
                } else {
                    startActivity(Intent(mContext, HijriActivity::class.java))
                }
            }
            R.id.nav_read_dua -> {
                startActivity(Intent(this, RamzanActivity::class.java))

            }
            R.id.nav_auto_start_permission -> {
                AutoStartHelper.getInstance().getAutoStartPermission(this)
            }


        }
        // Every branch falls through to here, so the drawer closes after any item, including
        // unmatched ids, and the item is always reported handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    fun showInternetAlert() {
        val mBuilder: AlertDialog.Builder
        val layoutInflater = layoutInflater
        val addNamazView = layoutInflater.inflate(R.layout.alert_internet, null)
        mBuilder = AlertDialog.Builder(this)
        mBuilder.setView(addNamazView)
        val btnContinue = addNamazView.findViewById<View>(R.id.btnContinue) as Button
        mBuilder.setCancelable(true)
        val mAlertDialogNamaz = mBuilder.create()

        // Continue only dismisses the dialog; setCancelable(true) also lets back or an outside tap
        // dismiss it.
        btnContinue.setOnClickListener { mAlertDialogNamaz.dismiss() }
        mAlertDialogNamaz.show()
    }

    fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"

            putExtra(
                Intent.EXTRA_TEXT, "You can download Azan Alarm Namaz Time, Sahr, Iftar time in Ramzan Application from the given below Link:\n" +
                        "            https://play.google.com/store/apps/details?id=com.app.azantime\n\n        Thank You"
            )

            // startActivity is called inside apply, so this is the chooser wrapping the send
            // intent just built; the send intent itself is never started directly.
            startActivity(
                Intent.createChooser(this, "Share Link")
            )
        }
    }

    private fun ourApps() {
        val uri = Uri.parse("market://developer?id=Sample+Studio")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=com.app.azantime")

        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Market links need a store app; without one the ActivityNotFoundException is caught and a
        // toast is shown instead of crashing.
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onBackPressed() {

        // Back first closes an open drawer; only with the drawer shut does it leave the activity.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    // Reads the timetable from the bundled sheet into the database off the main thread,
    // showing the progress bar until the times are set.
    inner class LoadFileTask : AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // Hides the times layout while loading so stale values are not shown; onPostExecute
            // restores both views in the reverse order.
            binding.linearProgress.visibility = View.VISIBLE
            binding.linearLayout.visibility = View.GONE
        }

        override fun doInBackground(vararg params: Void?): String? {

            // Runs off the main thread; the date format and city are read when the task runs, so
            // changes made after execute() starts are not seen.
            Utils.readExcelFileFromAssets(mContext, db, getLocalDateFormat(),city)
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // Runs on the main thread after the sheet has been read into db, so the times are
            // looked up only once the rows exist; getYear() must be non-null here or this throws.
            setAwbNamazTime(getDate1(), getMonth1(), getYear()!!)

            binding.linearLayout.visibility = View.VISIBLE
            binding.linearProgress.visibility = View.GONE

        }

    }

}
