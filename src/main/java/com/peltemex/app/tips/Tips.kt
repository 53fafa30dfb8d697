package com.peltemex.app.tips

import android.content.Context
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.ActivityMainBinding

class Tips(val context: Context, val binding: ActivityMainBinding) {

    // Map to store tips with keys
    val tips = mapOf(
        "free1" to context.getString(R.string.free1),
        "free2" to context.getString(R.string.free2),
        "free3" to context.getString(R.string.free3),
        "free4" to context.getString(R.string.free4),
        "pro1" to context.getString(R.string.pro1),
        "pro2" to context.getString(R.string.pro2),
        "pro3" to context.getString(R.string.pro3),
        "pro4" to context.getString(R.string.pro4),
        "pro5" to context.getString(R.string.pro5)
    )

    /**
     * Pro applies when either a purchase or a subscription is recorded. Only keys starting with
     * the chosen prefix are shown. random() throws on an empty list, so each prefix needs at least
     * one key in tips.
     */
    fun showRandomTip() {
        // Determine user type
        val prefix = if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed)
            "pro"
        else
            "free"

        // Get the list of valid tips based on the user type
        val validTips = tips.filterKeys { it.startsWith(prefix) }.values.toList()

        // Pick a random tip from the filtered list
        val randomTip = validTips.random()

        // Set the tip in the UI
        binding.tipTxt.text = randomTip
    }
}
