/*
 * A no-argument function returning MainActivity.initRulesLayout for its held activity.
 */
package com.peltemex.app.activity.main

class RulesLayoutInitializer(val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.initRulesLayout(activity)
    }
}
