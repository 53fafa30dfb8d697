package com.peltemex.app.ads.templatenative

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place of the banner ad on the main screen. Nothing calls methods on it, so it stays a plain view.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
