/*
 * Forwards each nullable result, with the held activity and text, to
 * MainActivity.autoCompleteUidResult and returns its value.
 */
package com.peltemex.app.activity.main

class AutoCompleteUidResultHandler(val activity: MainActivity, val text: String?) : (String?) -> Any? {

    override fun invoke(result: String?): Any? {
        return MainActivity.autoCompleteUidResult(activity, text, result)
    }
}
