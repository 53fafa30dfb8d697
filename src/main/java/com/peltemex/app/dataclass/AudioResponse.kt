/*
 * Wraps a nullable MediaPlayer under the capitalised property name Response.
 */
package com.peltemex.app.dataclass

import android.media.MediaPlayer

data class AudioResponse(
    val Response: MediaPlayer?,
)
