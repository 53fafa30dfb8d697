package com.peltemex.app.dataclass

/**
 * Data class equality compares all three lists element by element, in order.
 */
data class VoiceModel(
    val models: List<Model>,
    val voices: List<Voice>,
    val useCase: List<UseCaseModel>
)

/**
 * value maps "locked" and the voice's own name (to its sample URL), as the settings list reads it.
 */
data class Voice(
    val key: String,
    val value: HashMap<String, String>
)
