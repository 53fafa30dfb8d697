/*
 * A no-argument function returning MainActivity.initAboutLayout for its held activity.
 */
package com.peltemex.app.activity.main

class AboutLayoutInitializer(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.initAboutLayout(activity)
    }
}
