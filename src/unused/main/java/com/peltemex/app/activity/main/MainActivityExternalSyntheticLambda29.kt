package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda29(val activity: MainActivity) : Runnable {

    /**
     * Distinct from onBackPressedRunnable because this one calls onBackPressedInnerRunnable.
     */
    override fun run() {
        MainActivity.onBackPressedInnerRunnable(activity)
    }
}
