/*
 * Wraps a single nullable Text string, so readers must handle null.
 */
package com.peltemex.app.dataclass

data class YtResponse(var Text:String?)
