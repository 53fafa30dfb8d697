package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda20(val activity: MainActivity, val text: String?) : (Boolean?) -> Any? {

    /**
     * The captured text travels with the later Boolean result to one handler.
     */
    override fun invoke(result: Boolean?): Any? {
        return MainActivity.changeBtnAccordinglyResult(activity, text, result)
    }
}
