/*
 * Forwards each nullable Boolean result, with the held activity and text, to
 * MainActivity.changeBtnAccordinglyResult, returning its value.
 */
package com.peltemex.app.activity.main

class ChangeBtnResultHandler(val activity: MainActivity, val text: String?) : (Boolean?) -> Any? {

    override fun invoke(result: Boolean?): Any? {
        return MainActivity.changeBtnAccordinglyResult(activity, text, result)
    }
}
