/*
 * Callback that reports whether a billing connection succeeded, together with its response code.
 */
package com.peltemex.app.purchase

interface BillingClientConnectionListener {
    fun onConnected(status: Boolean, billingResponseCode: Int)
}
