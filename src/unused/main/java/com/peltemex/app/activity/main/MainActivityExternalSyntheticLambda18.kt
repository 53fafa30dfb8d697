package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda18(val flag: Boolean?, val activity: MainActivity) : (Boolean?) -> Any? {

    /**
     * Both the captured flag and the incoming result are nullable and passed through unchecked.
     */
    override fun invoke(result: Boolean?): Any? {
        return MainActivity.changeWallpaperResult(flag, activity, result)
    }
}
