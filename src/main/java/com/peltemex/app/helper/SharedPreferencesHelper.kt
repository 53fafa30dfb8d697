/*
 * Exposes the app's settings as typed Kotlin properties backed by one private SharedPreferences
 * file. Each property delegates to a Pref, which uses the property's own name as its key. A read
 * looks that key up in the stored map and falls back to the Pref's default. A write picks the
 * editor call from the value's runtime type.
 */
package com.peltemex.app.helper

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import kotlin.reflect.KProperty

/**
 * App settings kept in one preferences file, each under its property name.
 * init(context) must run before any property is read; the Application does it in onCreate.
 * Assigning null removes the key, so the next read gives the default again.
 */
object SharedPreferencesHelper {
    /**
     * Reading or writing any property before init throws UninitializedPropertyAccessException,
     * because every Pref goes through this field.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("phoice_prefs", Context.MODE_PRIVATE)
    }

    // Onboarding and ads
    var onBoard: Boolean by Pref(true)
    var apiCalled: Int? by Pref(0)

    // Registration with the backend
    var accessToken: String? by Pref(null)
    var refreshToken: String? by Pref(null)
    var deviceSecret: String? by Pref(null)
    var deviceId: String? by Pref(null)
    var integrityToken: String? by Pref(null)
    var piccyValidKey: String? by Pref(null)

    // Purchases
    var isProductPurchased: Boolean by Pref(false)
    var isProductSubscribed: Boolean by Pref(false)
    var isLiveSubscribed: Boolean by Pref(false)
    var liveTime: Long? by Pref(null)

    // Model, voice and language
    var currentModel: String? by Pref(null)
    var currentSpinner: String? by Pref("Default")
    var currentVoice: String? by Pref(null)
    var currentVoiceModel: String? by Pref(null)
    var currentVoiceUrl: String? by Pref(null)
    var currentSpeakingRate: Float? by Pref(1.0f)
    var isExpressive: Boolean by Pref(false)
    // Until one is chosen, prompts ask for the device language, as the settings screen shows it.
    var currentLang: String? by Pref(Locale.getDefault().displayLanguage)
    var existingLang: String? by Pref(null)
    var currentCode: String? by Pref(null)
    var currentQuality: String? by Pref(null)
    /**
     * Stored as an Int: currentlength = 60 goes through putInt and reads back as 60, and until a
     * write, reads give 40.
     */
    var currentlength: Int? by Pref(40)

    // Audio mixing
    var isMerge: Boolean by Pref(false)
    var currentPiccybotAudio: String? by Pref("0.9")
    var currentVideoAudio: String? by Pref("0.3")

    // App controls
    var isControl: Boolean by Pref(false)
    var isAutoCapture: Boolean by Pref(false)
    var isDescriptionDisable: Boolean by Pref(false)
    var feedbackChecked: Boolean by Pref(true)
    var isSavePrompt: Boolean by Pref(false)
    var copyClipBoard: Boolean by Pref(false)

    // Last push notification
    var bannerUrl: String? by Pref(null)
    var notificationTitle: String? by Pref(null)
    var description: String? by Pref(null)
    var packageName: String? by Pref(null)
    var webLinkUrl: String? by Pref(null)
    var notificationType: String? by Pref(null)

    /**
     * Every Pref is created when the object is first initialised. A computed default, such as
     * currentLang's device language, is fixed at that moment and does not follow a later locale
     * change in the same process. Renaming a property changes its key, so its stored value is no
     * longer found.
     */
    private class Pref<T>(private val default: T) {
        // The cast is unchecked because T is erased, so a value stored under the same name with
        // another type fails only where the caller uses it.
        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            prefs.all[property.name] as T? ?: default

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            // A value of a type with no branch here, such as Double, is removed like null instead
            // of stored.
            when (value) {
                is Boolean -> editor.putBoolean(property.name, value)
                is Int -> editor.putInt(property.name, value)
                is Long -> editor.putLong(property.name, value)
                is Float -> editor.putFloat(property.name, value)
                is String -> editor.putString(property.name, value)
                else -> editor.remove(property.name)
            }
            // apply() updates the in-memory values at once and writes the file in the background,
            // so a read right after a write already sees the new value.
            editor.apply()
        }
    }
}
