/*
 * Draws three dots that bounce up and back in a staggered, endless loop while also running colour
 * animators on their backgrounds. Construction inflates the layout, looks up the dots and
 * schedules the animation to start one second later. The stopped flag and animatorSet are shared
 * between that delayed start and stopAnimation, so a stop either keeps the set from ever starting
 * or cancels it while it runs.
 */
package com.peltemex.app.fragment.chat.progress

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.peltemex.phoice.R

class ThreeDotProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var dot1: CardView
    private lateinit var dot2: CardView
    private lateinit var dot3: CardView
    /**
     * Stays null until the delayed start runs, so it is null whenever stopAnimation comes first.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Written by stopAnimation and read by the delayed start; once true, that start does nothing.
     */
    private var stopped = false

    init {
        // Inflating with attachToRoot true adds the dots as children of this layout, which the
        // findViewById calls below need.
        LayoutInflater.from(context).inflate(R.layout.three_dot_progress_bar, this, true)
        dot1 = findViewById(R.id.dot1)
        dot2 = findViewById(R.id.dot2)
        dot3 = findViewById(R.id.dot3)
        // Called from the constructor, so every instance begins animating without any outside
        // call.
        startDotAnimation()
    }

    /**
     * Scales dp by the display density, for example -15 dp at density 2.0 gives -30 px.
     */
    fun Context.dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    private fun startDotAnimation() {
        // The value is negative, so the dots rise before they return to their resting place.
        val jumpHeight = context.dpToPx(-15f)
        val withColor: Int = ContextCompat.getColor(context, R.color.progress)
        val toColor: Int = ContextCompat.getColor(context, R.color.progress)
        val animToWithColor = listOf(toColor, withColor)
        val animWithToColor = listOf(withColor, toColor)

        // Goes from 0 to jumpHeight and back to 0 within 1000 ms, so each cycle is one complete
        // hop.
        val animDot1 = ObjectAnimator.ofFloat(dot1, "translationY", 0f, jumpHeight, 0f).apply {
            duration = 1000
            startDelay = 200
        }
        val animColorDot1A = ObjectAnimator.ofArgb(dot1, "cardBackgroundColor", *animToWithColor.toIntArray()).apply {
            duration = 2000
            startDelay = 200
        }
        val animColorDot1B = ObjectAnimator.ofArgb(dot1, "cardBackgroundColor", *animWithToColor.toIntArray()).apply {
            duration = 2000
            startDelay = 1200
        }

        // Starts 1300 ms after the set starts, against 200 ms for dot1, so the dots hop one after
        // another.
        val animDot2 = ObjectAnimator.ofFloat(dot2, "translationY", 0f, jumpHeight, 0f).apply {
            duration = 1000
            startDelay =  1200 + 100
        }
        val animColorDot2A = ObjectAnimator.ofArgb(dot2, "cardBackgroundColor", *animToWithColor.toIntArray()).apply {
            duration = 2000
            startDelay = 1200 + 100
        }
        val animColorDot2B = ObjectAnimator.ofArgb(dot2, "cardBackgroundColor", *animWithToColor.toIntArray()).apply {
            duration = 2000
            startDelay = 1200 + 100
        }
        // Starts at 2400 ms, the last of the three hops.
        val animDot3 = ObjectAnimator.ofFloat(dot3, "translationY", 0f, jumpHeight, 0f).apply {
            duration = 1000
            startDelay =  2000 + 200 + 200
        }
        val animColorDot3A = ObjectAnimator.ofArgb(dot3, "cardBackgroundColor", *animToWithColor.toIntArray()).apply {
            duration = 2000
            startDelay = 2000 + 200 + 200
        }
        val animColorDot3B = ObjectAnimator.ofArgb(dot3, "cardBackgroundColor", *animWithToColor.toIntArray()).apply {
            duration = 2000
            startDelay = 1200 + 100
        }

        // Runs 1000 ms after construction on the constructing thread's looper. A stopAnimation
        // before then keeps the set from starting.
        Handler().postDelayed( {
            if (stopped) return@postDelayed
            // A start delay applies only before the first run, and repeats restart straight away.
            // With 1000 ms hops, dots 1, 2 and 3 keep phases of 200, 300 and 400 ms within each
            // second.
            animDot1.repeatCount = ValueAnimator.INFINITE
            animColorDot1A.repeatCount = ValueAnimator.INFINITE
            animColorDot1B.repeatCount = ValueAnimator.INFINITE
            animDot2.repeatCount = ValueAnimator.INFINITE
            animColorDot2A.repeatCount = ValueAnimator.INFINITE
            animColorDot2B.repeatCount = ValueAnimator.INFINITE
            animDot3.repeatCount = ValueAnimator.INFINITE
            animColorDot3A.repeatCount = ValueAnimator.INFINITE
            animColorDot3B.repeatCount = ValueAnimator.INFINITE
            animDot1.repeatMode = ValueAnimator.RESTART
            animColorDot1A.repeatMode = ValueAnimator.RESTART
            animColorDot1B.repeatMode = ValueAnimator.RESTART
            animDot2.repeatMode = ValueAnimator.RESTART
            animColorDot2A.repeatMode = ValueAnimator.RESTART
            animColorDot2B.repeatMode = ValueAnimator.RESTART
            animDot3.repeatMode = ValueAnimator.RESTART
            animColorDot3A.repeatMode = ValueAnimator.RESTART
            animColorDot3B.repeatMode = ValueAnimator.RESTART
            // Putting all nine animators in one set lets a single cancel stop every one of them.
            animatorSet = AnimatorSet().apply {
                playTogether(
                    animDot1, animColorDot1A, animColorDot1B,
                    animDot2, animColorDot2A, animColorDot2B,
                    animDot3, animColorDot3A, animColorDot3B
                )
                start()
            }
        }, 1000)

    }

    fun stopAnimation(){
        stopped = true
        // Uses ?. because the set does not exist yet if this runs before the one-second delay has
        // passed.
        animatorSet?.cancel()
    }
}
