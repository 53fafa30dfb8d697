/*
 * Hands out the host activity's ViewModelStore, so the resulting view models outlive the fragment.
 */
package com.peltemex.app.fragment.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
