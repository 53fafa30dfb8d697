/*
 * Forwards the search box's text to the adapter's filter once each edit is complete; the other two
 * TextWatcher callbacks do nothing.
 */
package com.peltemex.app.fragment.settings

import android.text.Editable
import android.text.TextWatcher
import com.peltemex.app.adapter.LangAdapter

/**
 * Filters the language picker's list as the search text changes.
 */
class LangSearchWatcher(private val adapter: LangAdapter?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null text is filtered as empty, and with a null adapter typing has no effect.
        adapter?.filter(s?.toString() ?: "")
    }
}
