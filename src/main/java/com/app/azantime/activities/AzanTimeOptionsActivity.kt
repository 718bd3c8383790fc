/*
 * Each settings row opens a dialog that writes one preference through SharedPref and then calls
 * showValues, which rereads every stored value into the row labels, so the screen always matches
 * what is stored. Choice rows go through chooseOne with a fixed list of Constants strings, and
 * offset rows go through askMinutes with the prayer name as the key. A key's default must be the
 * same in chooseOne and showValues, so an unset key shows and checks the same choice.
 */
package com.app.azantime.activities

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityAzanTimeOptionsBinding
import com.app.azantime.databinding.ActivityAzanTimeSettingBinding
import com.app.azantime.prefrence.SharedPref

/**
 * The prayer-time settings: calculation method, Asr method, high-latitude rule and the minute
 * offsets, stored under the keys and with the defaults that getAzanTime reads.
 */
class AzanTimeOptionsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAzanTimeOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzanTimeOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Filled before any listener is set, so the labels show the stored values from the first
        // frame.
        showValues()

        binding.llMethod.setOnClickListener {
            // The stored value is the display string itself, such as "Karachi", not an index; the
            // list order here is only the order shown in the dialog.
            chooseOne(
                "method", Constants.KARACHI, listOf(
                    Constants.JAFARI, Constants.KARACHI, Constants.ISNA, Constants.MWL,
                    Constants.MAKKAH, Constants.EGYPT, Constants.TEHRAN
                )
            )
        }
        binding.llAsrMethod.setOnClickListener {
            chooseOne("asr_method", Constants.HANAFI, listOf(Constants.HANAFI, Constants.SHAFII))
        }
        binding.llAngle.setOnClickListener {
            chooseOne(
                "angle", Constants.ONE_SEVENTH, listOf(
                    Constants.ANGLE_NONE, Constants.MID_NIGHT, Constants.ONE_SEVENTH, Constants.ANGLE_BASED
                )
            )
        }
        // Each prayer-name constant serves as both the dialog title and the preference key of its
        // offset.
        binding.llFajarStarts.setOnClickListener { askMinutes(Constants.F_STARTS) }
        binding.llFajarEnds.setOnClickListener { askMinutes(Constants.F_ENDS) }
        binding.llZohar.setOnClickListener { askMinutes(Constants.ZOHAR) }
        binding.llAsar.setOnClickListener { askMinutes(Constants.ASAR) }
        binding.llMaghrib.setOnClickListener { askMinutes(Constants.MAGHRIB) }
        binding.llIsha.setOnClickListener { askMinutes(Constants.ISHA) }
    }

    private fun showValues() {
        val pref = SharedPref.getInstance(this)
        // These defaults must match the ones chooseOne receives, or an unset key would show one
        // value and check another.
        binding.txtMethod.text = pref.getFromSession("method", Constants.KARACHI)
        binding.txtAsrMethod.text = pref.getFromSession("asr_method", Constants.HANAFI)
        binding.txtAngle.text = pref.getFromSession("angle", Constants.ONE_SEVENTH)
        // Offsets default to "0" and are kept as the text of an Int.
        binding.txtFajarStarts.text = pref.getFromSession(Constants.F_STARTS, "0")
        binding.txtFajarEnds.text = pref.getFromSession(Constants.F_ENDS, "0")
        binding.txtZohar.text = pref.getFromSession(Constants.ZOHAR, "0")
        binding.txtAsar.text = pref.getFromSession(Constants.ASAR, "0")
        binding.txtMaghrib.text = pref.getFromSession(Constants.MAGHRIB, "0")
        binding.txtIsha.text = pref.getFromSession(Constants.ISHA, "0")
    }

    // Lists the choices with the current one checked; a tap stores it and closes the list.
    private fun chooseOne(key: String, default: String, choices: List<String>) {
        // Read once when the list opens; every row compares against this value, not a fresh read.
        val current = SharedPref.getInstance(this).getFromSession(key, default)
        val list = ActivityAzanTimeSettingBinding.inflate(layoutInflater)
        // Built with create() rather than show() so each row's click handler can capture the
        // dialog and dismiss it.
        val dialog = AlertDialog.Builder(this).setView(list.root).create()
        list.rvMethod.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = choices.size

            // Rows have no holder class of their own; bind looks up the views on every call.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(
                    layoutInflater.inflate(R.layout.recyclerview_row, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val choice = choices[position]
                holder.itemView.findViewById<TextView>(R.id.tvMethodName)!!.text = choice
                // INVISIBLE rather than GONE keeps the mark's space, so every name lines up.
                holder.itemView.findViewById<View>(R.id.checkedMethod)!!.visibility =
                    if (choice == current) View.VISIBLE else View.INVISIBLE
                holder.itemView.setOnClickListener {
                    // Stores the tapped choice, refreshes the labels, then closes the list.
                    SharedPref.getInstance(this@AzanTimeOptionsActivity).setInSession(key, choice)
                    showValues()
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    // getAzanTime parses the stored offset as an Int, so only a whole number is stored.
    private fun askMinutes(key: String) {
        val input = EditText(this)
        // The signed flag lets a negative offset such as -5 be typed.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        AlertDialog.Builder(this)
            .setTitle("$key (minutes)")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val minutes = input.text.toString().trim().toIntOrNull()
                if (minutes == null) {
                    Toast.makeText(this, "Enter a whole number of minutes", Toast.LENGTH_SHORT).show()
                } else {
                    // Stores the parsed number, so "+5" is saved as "5".
                    SharedPref.getInstance(this).setInSession(key, minutes.toString())
                    showValues()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
