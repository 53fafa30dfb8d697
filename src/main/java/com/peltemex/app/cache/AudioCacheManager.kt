package com.peltemex.app.cache

/**
 * Shared by the whole process; nothing here removes entries.
 */
object AudioCacheManager {
    private val audioCache = HashMap<String, String>() // Map for caching audio URLs by key

    /**
     * Returns null when the key has never been cached.
     */
    fun getAudioUrl(key: String): String? {
        return audioCache[key]
    }

    /**
     * A repeated key overwrites the earlier URL.
     */
    fun cacheAudioUrl(key: String, url: String) {
        audioCache[key] = url
    }
}
