package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda21(val activity: MainActivity) : Runnable {

    override fun run() {
        // Holds only the activity, and this wrapper adds no logic of its own.
        MainActivity.updateAnswersCounterRunnable(activity)
    }
}
