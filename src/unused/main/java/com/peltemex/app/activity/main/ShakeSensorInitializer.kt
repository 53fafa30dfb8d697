/*
 * A no-argument function returning MainActivity.initShakeSensor for its held activity.
 */
package com.peltemex.app.activity.main

class ShakeSensorInitializer(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.initShakeSensor(activity)
    }
}
