package com.app.azantime.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

/**
 * Slides the main screen's two images out to the sides as the bottom sheet opens, and back as it
 * closes. The animations are built in code: the app defines no anim resources.
 */
object AnimUtils {
    private const val DURATION = 500L

    fun animImage(context: Context, iv1: ImageView, iv2: ImageView) {
        // RELATIVE_TO_SELF: -1f moves iv1 one of its own widths to the left, and 1f moves iv2 the
        // same distance to the right.
        iv1.startAnimation(slide(0f, -1f))
        iv2.startAnimation(slide(0f, 1f))
    }

    fun animImageReverse(context: Context, iv1: ImageView, iv2: ImageView) {
        iv1.startAnimation(slide(-1f, 0f))
        iv2.startAnimation(slide(1f, 0f))
    }

    private fun slide(fromX: Float, toX: Float): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = DURATION
            // Keeps the image drawn at its end offset after the animation. Its layout position
            // never moves, so the reverse starts from ±1 back to 0.
            fillAfter = true
        }
}
