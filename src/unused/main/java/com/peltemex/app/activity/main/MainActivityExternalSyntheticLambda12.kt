package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda12(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        // Shake sensor setup runs only when this is invoked, never at construction.
        return MainActivity.initShakeSensor(activity)
    }
}
