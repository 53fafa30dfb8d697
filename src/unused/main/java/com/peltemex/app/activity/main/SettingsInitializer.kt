/*
 * A no-argument function returning MainActivity.initSettings for its held activity.
 */
package com.peltemex.app.activity.main

class SettingsInitializer(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.initSettings(activity)
    }
}
