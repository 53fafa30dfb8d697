/*
 * A Runnable whose run passes its held activity to MainActivity.settingActivityRunnable.
 */
package com.peltemex.app.activity.main

class SettingActivityRunnable(val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.settingActivityRunnable(activity)
    }
}
