/*
 * A no-argument function returning MainActivity.initAnswersLayout for its held activity.
 */
package com.peltemex.app.activity.main

class AnswersLayoutInitializer(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.initAnswersLayout(activity)
    }
}
