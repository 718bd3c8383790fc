/*
 * Paints the main screen in one of three styles. Each public setter passes a gradient drawable and
 * a text colour to apply, which swaps the root layout's background and recolours the header texts.
 * Text is black on the light gradient and white on the medium and dark ones, so it stays readable.
 */
package com.app.azantime.utils

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.azantime.R
import com.app.azantime.databinding.ActivityMainBinding

/** The main screen's background by the time of day, with its text kept readable on it. */
object ThemeUtils {
    fun setLightTheme(context: Context, binding: ActivityMainBinding) =
        apply(context, binding, R.drawable.gradient_background_light, Color.BLACK)

    fun setMediumTheme(context: Context, binding: ActivityMainBinding) =
        apply(context, binding, R.drawable.gradient_background_medium, Color.WHITE)

    fun setDarkTheme(context: Context, binding: ActivityMainBinding) =
        apply(context, binding, R.drawable.gradient_background_dark, Color.WHITE)

    private fun apply(context: Context, binding: ActivityMainBinding, background: Int, textColor: Int) {
        binding.clBackground.background = ContextCompat.getDrawable(context, background)
        // Only these four texts are recoloured; every other view keeps its own colour.
        listOf<TextView>(binding.textViewTitle, binding.dateTimeDisplay, binding.hijriDateTimeDisplay, binding.tvAuto)
            .forEach { it.setTextColor(textColor) }
    }
}
