/*
 * A no-argument function returning MainActivity.onBackPressedWithText for the activity and text it
 * holds.
 */
package com.peltemex.app.activity.main

class BackPressedWithTextAction(val activity: MainActivity, val text: String?) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.onBackPressedWithText(activity, text)
    }
}
