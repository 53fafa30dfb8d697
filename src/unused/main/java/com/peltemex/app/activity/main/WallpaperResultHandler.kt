/*
 * Forwards each nullable Boolean result to MainActivity.changeWallpaperResult after its held flag
 * and activity, returning its value.
 */
package com.peltemex.app.activity.main

class WallpaperResultHandler(val flag: Boolean?, val activity: MainActivity) : (Boolean?) -> Any? {

    override fun invoke(result: Boolean?): Any? {
        return MainActivity.changeWallpaperResult(flag, activity, result)
    }
}
