package com.peltemex.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A dialog's header container; nothing calls methods on it beyond a FrameLayout's.
 */
class AspectRatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
