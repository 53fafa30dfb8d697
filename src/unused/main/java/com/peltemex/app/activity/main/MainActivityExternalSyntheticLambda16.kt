package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda16(val activity: MainActivity, val text: String?) : () -> Any? {

    /**
     * The text reference is fixed at construction, so later reassignment elsewhere is not seen.
     */
    override fun invoke(): Any? {
        return MainActivity.onBackPressedWithText(activity, text)
    }
}
