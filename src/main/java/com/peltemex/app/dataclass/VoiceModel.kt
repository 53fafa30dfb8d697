/*
 * Groups the models, voices and useCase lists; all three are required and non-null.
 */
package com.peltemex.app.dataclass

data class VoiceModel(
    val models: List<Model>,
    val voices: List<Voice>,
    val useCase: List<UseCaseModel>
)
