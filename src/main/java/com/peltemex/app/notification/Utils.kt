/*
 * Small helpers for notifications: one picks black or white text for a background colour, and
 * three build PendingIntents. The PendingIntents open an activity, send a broadcast limited to
 * this package, or open the app's store page. Each of them uses FLAG_UPDATE_CURRENT together with
 * FLAG_IMMUTABLE.
 */
package com.peltemex.app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

object Utils {
    fun getBlackWhiteColor(color: Int): Int {

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // Weighted luma scaled to the range 0 to 1. Pure red (255,0,0) gives 0.299, so white is
        // returned. Grey 128 gives about 0.502, so black is returned.
        val brightness = (r * 0.299 + g * 0.587 + b * 0.114) / 255

        // White is returned whenever brightness is at most 0.5.
        return if (1 - brightness >= 0.5) {
            Color.WHITE
        } else Color.BLACK

    }

    fun activityIntent(context: Context, activity: Class<*>?, action: String?, requestCode: Int, bundle: Bundle?): PendingIntent {
        val packageName = context.packageName
        val intent = Intent(context, activity)
        intent.action = action
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.setPackage(packageName)
        if (bundle != null)
            intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT means that an existing matching PendingIntent with the same request
        // code takes on the new extras.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun broadCastIntent(context: Context, action: String?, requestCode: Int, bundle: Bundle?): PendingIntent {
        val packageName = context.packageName

        val intent = Intent(action)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.setPackage(packageName)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Opens this app's own store listing through ACTION_VIEW: in the store app, or as a web page
     * where no app takes market: links.
     */
    fun storeIntent(context: Context, requestCode: Int): PendingIntent {
        val packageName = context.packageName
        var uri: Uri
        uri = Uri.parse("market://details?id=$packageName")
        // A null result means no installed activity handles market: URIs.
        if (Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) == null) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        }
        return PendingIntent.getActivity(context, requestCode, Intent(Intent.ACTION_VIEW, uri), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
