package com.peltemex.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.widgets.BuildFlavour
import com.peltemex.phoice.BuildConfig

class PhoiceApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Returns the instance FirebaseInitProvider made, where one runs.
        FirebaseApp.initializeApp(this)
        // SplashScreen reads the stored tokens first thing, so the helper is ready before any screen.
        SharedPreferencesHelper.init(this)
    }

    companion object {
        fun flavour(): BuildFlavour = BuildFlavour.valueOf(BuildConfig.FLAVOR.uppercase())
    }
}
