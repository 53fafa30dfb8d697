/*
 * Enumerates the two build flavours as plain constants without data.
 */
package com.peltemex.app.widgets

enum class BuildFlavour {
    PHOICE,
    PICCYBOT,
}
