/*
 * Key/value pair with a mutable isSelected flag, which also counts toward data-class equality.
 */
package com.peltemex.app.dataclass

data class UseCaseModel(
    val key: String,
    val value: String,
    var isSelected: Boolean,
)
