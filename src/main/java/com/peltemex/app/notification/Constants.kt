/*
 * Supplies the language picker's choices and the display name for a language code. A fixed table
 * pairs each offered language's name string with its code. getLanguages resolves those names
 * through the context's resources and puts a system entry first, whose code is the language of the
 * configuration's first locale. getLanguageInSystemLocale names any code in that same first
 * locale, so both methods agree on what the system language is.
 */
package com.peltemex.app.notification

import android.content.Context
import com.peltemex.phoice.R
import java.util.Locale

object Constants {
    // Each offered language: its name string and its ISO 639 code.
    private val languageCodes = listOf(
        R.string.afrikaans to "af", R.string.arabic to "ar", R.string.armenian to "hy",
        R.string.azerbaijani to "az", R.string.belarusian to "be", R.string.bengali to "bn",
        R.string.bosnian to "bs", R.string.bulgarian to "bg", R.string.cantonese to "yue",
        R.string.catalan to "ca", R.string.chinese to "zh", R.string.croatian to "hr",
        R.string.czech to "cs", R.string.danish to "da", R.string.dutch to "nl",
        R.string.english to "en", R.string.estonian to "et", R.string.finnish to "fi",
        R.string.french to "fr", R.string.galician to "gl", R.string.german to "de",
        R.string.greek to "el", R.string.gujarati to "gu", R.string.hebrew to "he",
        R.string.hindi to "hi", R.string.hungarian to "hu", R.string.icelandic to "is",
        R.string.indonesian to "id", R.string.italian to "it", R.string.japanese to "ja",
        R.string.kannada to "kn", R.string.kazakh to "kk", R.string.korean to "ko",
        R.string.latvian to "lv", R.string.lithuanian to "lt", R.string.macedonian to "mk",
        R.string.malay to "ms", R.string.malayalam to "ml", R.string.maori to "mi",
        R.string.marathi to "mr", R.string.nepali to "ne", R.string.norwegian to "no",
        R.string.odia to "or", R.string.persian to "fa", R.string.polish to "pl",
        R.string.portuguese to "pt", R.string.punjabi to "pa", R.string.romanian to "ro",
        R.string.russian to "ru", R.string.serbian to "sr", R.string.slovak to "sk",
        R.string.slovenian to "sl", R.string.spanish to "es", R.string.swahili to "sw",
        R.string.swedish to "sv", R.string.tagalog to "tl", R.string.tamil to "ta",
        R.string.telugu to "te", R.string.thai to "th", R.string.turkish to "tr",
        R.string.ukrainian to "uk", R.string.urdu to "ur", R.string.vietnamese to "vi",
        R.string.welsh to "cy"
    )

    /**
     * Language name to language code, in the order offered: the system entry (the device
     * language's code) first, then the languages alphabetically by resource name.
     */
    fun getLanguages(context: Context): Map<String, String> {
        // Insertion order is the picker order. If two entries resolve to the same text, the later
        // code replaces the earlier value, but the key keeps its first position.
        val languages = LinkedHashMap<String, String>()
        // On a device set to German this entry maps to "de".
        languages[context.getString(R.string.system_lang)] = systemLocale(context).language
        languageCodes.forEach { (name, code) -> languages[context.getString(name)] = code }
        return languages
    }

    /**
     * The name of the language with this code, written in the device's language.
     */
    fun getLanguageInSystemLocale(context: Context, code: String): String {
        val systemLocale = systemLocale(context)
        // For "fr" on an English device this gives "French". On a French device "français" becomes
        // "Français" through replaceFirstChar.
        return Locale.forLanguageTag(code).getDisplayLanguage(systemLocale)
            .replaceFirstChar { it.titlecase(systemLocale) }
    }

    /**
     * Read from the given context's configuration on each call, so a locale change is seen on the
     * next call.
     */
    private fun systemLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
