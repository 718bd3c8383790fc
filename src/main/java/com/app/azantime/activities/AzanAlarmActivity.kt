/*
 * Lets the user choose how one prayer's alarm sounds (silent, azan or beep) and hands that choice
 * back to the caller as an activity result. The "SelectedAzan" extra is used two ways: as the
 * preference key whose stored value sets the starting choice, and to pick the Fajr or the Makka
 * recording for the preview. Three row listeners keep volume_mode and the three check marks in
 * step, and two buttons preview the azan and the beep. The back button, save, the toolbar home
 * item and system back all return volume_mode under "volume_mode" with RESULT_OK. onDestroy frees
 * both players.
 */
package com.app.azantime.activities

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityAzanAlarmBinding
import com.app.azantime.prefrence.SharedPref

class AzanAlarmActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAzanAlarmBinding
    private var fajrAzan: MediaPlayer? = null
    var isFajr = false
    private var mpAzan: MediaPlayer? = null
    private var mpBeep: MediaPlayer? = null
    var returnIntent: Intent? = null
    /**
     * Codes used throughout: 0 is silent, 1 is azan and 2 is beep. The starting value of 1 is kept
     * when the stored preference matches none of the three branches below.
     */
    private var volume_mode = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzanAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        returnIntent = Intent()

            // The extra is required, because !! throws if the caller leaves it out.
            var selectedAzan :String = intent.getStringExtra("SelectedAzan")!!

            // A key with no stored value reads as "OFF", so silent is the preselected choice for a
            // prayer that was never set.
            var storageAzan = SharedPref.getInstance(this).getFromSession(selectedAzan, "OFF")

            Log.e("Azan Alarm Set SelectedAzan",selectedAzan)
            Log.e("Azan Alarm Set StorageAzan",storageAzan)

            // If the stored string matches none of these branches, volume_mode stays 1 and the
            // check marks keep whatever visibility the layout gives them.
            if(storageAzan.equals("OFF")) {
                volume_mode= 0
                binding.checkAzan.visibility = View.GONE
                binding.checkBeep.visibility = View.GONE
                binding.checkSilent.visibility = View.VISIBLE
            }else if(storageAzan.equals(Constants.AZAN)) {
                volume_mode= 1
                binding.checkAzan.visibility = View.VISIBLE
                binding.checkBeep.visibility = View.GONE
                binding.checkSilent.visibility = View.GONE
            }else if(storageAzan.equals(Constants.BEEP)) {
                volume_mode= 2
                binding.checkAzan.visibility = View.GONE
                binding.checkBeep.visibility = View.VISIBLE
                binding.checkSilent.visibility = View.GONE
            }





        // Each row sets its code and shows only its own check mark, so exactly one mark is visible
        // after any tap, matching the branches above.
        binding.llCheckSilent.setOnClickListener { v ->
            volume_mode = 0
            binding.checkAzan.visibility = View.GONE
            binding.checkSilent.visibility = View.VISIBLE
            binding.checkBeep.visibility = View.GONE
        }
        binding.llCheckAzan.setOnClickListener { v ->
            volume_mode = 1
            binding.checkAzan.visibility = View.VISIBLE
            binding.checkSilent.visibility = View.GONE
            binding.checkBeep.visibility = View.GONE
        }
        binding.llCheckBeep.setOnClickListener { v ->
            volume_mode = 2
            binding.checkAzan.visibility = View.GONE
            binding.checkSilent.visibility = View.GONE
            binding.checkBeep.visibility = View.VISIBLE
        }

        // Only the key "FajarAlarmType" gets the Fajr recording; any other key previews
        // azan_makka.
        if (selectedAzan == "FajarAlarmType") mpAzan =
            MediaPlayer.create(this, R.raw.fajr_azan) else mpAzan =
            MediaPlayer.create(this, R.raw.azan_makka)
        mpAzan!!.isLooping = false
        binding.buttonPlayPause.setOnClickListener { v ->
            if (mpAzan!!.isPlaying) {
                mpAzan!!.stop()
                binding.buttonPlayPause.setImageResource(R.drawable.ic_play_circle_outline_24)
            } else {
                // A stopped MediaPlayer cannot be restarted without prepare(), so a fresh player
                // is created on each play, and the previous one is released.
                mpAzan?.release()
                if (selectedAzan == "FajarAlarmType") mpAzan =
                    MediaPlayer.create(
                        this@AzanAlarmActivity,
                        R.raw.fajr_azan
                    ) else mpAzan =
                    MediaPlayer.create(this@AzanAlarmActivity, R.raw.azan_makka)
                mpAzan!!.start()
                binding.buttonPlayPause.setImageResource(R.drawable.ic_stop_circle_24)
            }
        }
        mpBeep = MediaPlayer.create(this, R.raw.beep)
        mpBeep!!.isLooping = false
        binding.buttonPlayPauseBeep.setOnClickListener { v ->
            if (mpBeep!!.isPlaying) {
                mpBeep!!.stop()
                binding.buttonPlayPauseBeep.setImageResource(R.drawable.ic_play_circle_outline_24)
            } else {
                mpBeep?.release()
                mpBeep = MediaPlayer.create(this@AzanAlarmActivity, R.raw.beep)
                mpBeep!!.start()
                binding.buttonPlayPauseBeep.setImageResource(R.drawable.ic_stop_circle_24)
            }
        }
        binding.btnBack.setOnClickListener { v ->
            returnIntent = Intent()
            // The mode is sent as a string such as "2", not as an Int, so the caller has to read
            // and parse a string extra.
            returnIntent!!.putExtra("volume_mode", "" + volume_mode)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
        // Save returns exactly the same result as the back button.
        binding.buttonSave.setOnClickListener { v ->
            returnIntent = Intent()
            returnIntent!!.putExtra("volume_mode", "" + volume_mode)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onBackPressed() {
        // System back stops any preview that is playing and resets its icon before it sets the
        // result.
        if (mpBeep != null) if (mpBeep!!.isPlaying) {
            mpBeep!!.stop()
            binding.buttonPlayPauseBeep.setImageResource(R.drawable.ic_play_circle_outline_24)
        }
        if (mpAzan != null) if (mpAzan!!.isPlaying) {
            mpAzan!!.stop()
            binding.buttonPlayPause.setImageResource(R.drawable.ic_play_circle_outline_24)
        }
        returnIntent = Intent()
        returnIntent!!.putExtra("volume_mode", "" + volume_mode)
        setResult(RESULT_OK, returnIntent)
        // setResult runs before super.onBackPressed, which finishes the activity, so the result is
        // delivered to the caller.
        super.onBackPressed()
    }

    // Back and save finish without stopping the preview, so the players are released here
    override fun onDestroy() {
        mpAzan?.release()
        mpBeep?.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar up arrow goes through onBackPressed, so it also stops previews and returns
        // the chosen mode.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
