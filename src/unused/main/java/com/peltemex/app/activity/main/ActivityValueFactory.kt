/*
 * A no-argument function returning MainActivity.createActivityValue for its held activity.
 */
package com.peltemex.app.activity.main

class ActivityValueFactory(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.createActivityValue(activity)
    }
}
