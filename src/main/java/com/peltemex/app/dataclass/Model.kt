package com.peltemex.app.dataclass

/**
 * key is the use-case name shown to the user; value is the model name sent with requests.
 */
data class Model(
    val key: String,
    val value: String
)
