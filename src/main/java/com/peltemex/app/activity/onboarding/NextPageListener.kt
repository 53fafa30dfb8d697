/*
 * Callback through which onboarding pages ask their host to advance the pager.
 */
package com.peltemex.app.activity.onboarding

interface NextPageListener {
    fun goToNextPage()
}
