package com.peltemex.app.dataclass

/**
 * value maps "locked" and the voice's own name (to its sample URL), as the settings list reads it.
 */
data class Voice(
    val key: String,
    val value: HashMap<String, String>
)
