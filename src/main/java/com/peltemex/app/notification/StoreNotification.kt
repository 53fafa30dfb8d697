/*
 * Builds an expanded notification from a custom RemoteViews layout, filled with a title, a message
 * and a small icon as soon as the object is constructed. Callers may then pick a placeholder and
 * one background source, either a drawable resource or a URI string. build() works only on the
 * main thread. It hands the layout to the base notification and starts an asynchronous Glide load.
 * Only a successful load reaches Palette, which tints the text and the panel, sets the bitmap and
 * finally posts the notification, so a failed load never posts it.
 */
package com.peltemex.app.notification

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.text.Spanned
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltemex.phoice.R

class StoreNotification(
    private val mContext: Context,
    builder: NotificationCompat.Builder,
    identifier: Int,
    title: String?,
    message: String?,
    messageSpanned: Spanned?,
    smallIcon: Int,
    tag: String?,
    packageNames: String?,
    channelId: String
) : BaseNotification(mContext, builder, identifier, tag, channelId) {

    /**
     * The views are filled in steps: text and icon in init, the placeholder in build, and the
     * colours and bitmap only after the image has loaded.
     */
    private val mRemoteView = RemoteViews(packageName, R.layout.notification_store)
    @DrawableRes
    private var mBackgroundResId: Int = 0
    private var mUri: String? = null
    private var mTitle: String? = null
    private var mMessage: String? = null
    private val mMessageSpanned: Spanned? = messageSpanned
    @DrawableRes
    private val mSmallIcon: Int
    @DrawableRes
    private var mPlaceHolderResourceId: Int = 0
    private var packageNames: String? = null

    init {
        if (title != null) {
            mTitle = title
        }
        if (message != null) {
            mMessage = message
        }
        mSmallIcon = smallIcon
        mPlaceHolderResourceId = R.drawable.ic_notif_placeholder
        this.packageNames = packageNames
        init()
    }

    private fun init() {
        setTitle()
        setMessage()
        setSmallIcon()
    }

    //for large content only
    private fun setTitle() {
        mRemoteView.setTextViewText(R.id.notification_text_title, mTitle)
    }


    private fun setMessage() {
        if (mMessageSpanned != null) {
            mRemoteView.setTextViewText(R.id.notification_text_message, mMessageSpanned)
        } else {
            mRemoteView.setTextViewText(R.id.notification_text_message, mMessage)
        }
    }

    private fun setSmallIcon() {
        // Zero or a negative id falls back to the app-wide icon from NotifUtil.
        if (mSmallIcon <= 0) {
            mRemoteView.setImageViewResource(R.id.notification_img_icon, NotifUtil.getIconRes(mContext))
        } else {
            mRemoteView.setImageViewResource(R.id.notification_img_icon, mSmallIcon)
        }
    }

    /**
     * This only checks for an existing URI, so a later call with another resource simply replaces
     * the earlier one.
     */
    fun background(resource: Int): StoreNotification {
        if (mUri != null) {
            throw IllegalStateException("Background Already Set!")
        }
        mBackgroundResId = resource
        return this
    }

    fun setPlaceholder(@DrawableRes resource: Int): StoreNotification {
        mPlaceHolderResourceId = resource
        return this
    }

    fun background(uri: String?): StoreNotification {
        // A resource id above zero counts as a background already chosen, and so does a URI that
        // is already set.
        if (mBackgroundResId > 0) {
            throw IllegalStateException("Background Already Set!")
        }
        if (mUri != null) {
            throw IllegalStateException("Background Already Set!")
        }
        if (uri == null) {
            throw IllegalArgumentException("Path Must Not Be Null!")
        }
        // Trimming every character up to and including a space means a value such as three spaces
        // is rejected as empty.
        if (uri.trim { it <= ' ' }.isEmpty()) {
            throw IllegalArgumentException("Path Must Not Be Empty!")
        }
        mUri = uri
        return this
    }

    override fun build() {
        // Off the main thread the call returns without building or loading anything.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            return
        }
        super.build()
        setBigContentView(mRemoteView)
        loadImageBackground()
    }

    private fun loadImageBackground() {
        // The placeholder stays in the view until the loaded bitmap replaces it. If loading fails,
        // it is never replaced.
        mRemoteView.setImageViewResource(R.id.notification_img_background, mPlaceHolderResourceId)
        // A set URI takes priority; otherwise the resource id is loaded.
        Glide.with(mContext).asBitmap().load(mUri ?: mBackgroundResId).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                imageLoadingCompleted(null)
                return false
            }

            // Both callbacks return false, so Glide still delivers the result to the submitted
            // target as usual.
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                imageLoadingCompleted(resource)
                return false
            }
        }).submit()
    }


    fun imageLoadingCompleted(bitmap: Bitmap?) {
        // A null bitmap means the load failed, so nothing is coloured and notificationNotify is
        // never reached.
        if (bitmap == null)
            return
        Palette.Builder(bitmap).generate { palette ->
            var textColor = 0
            var bgColor = 0

            val vibrantSwatch = palette?.vibrantSwatch
            if (vibrantSwatch != null) {
                bgColor = vibrantSwatch.rgb
                textColor = Utils.getBlackWhiteColor(vibrantSwatch.titleTextColor)
            } else {
                // The muted swatch is tried only when there is no vibrant swatch.
                val mutedSwatch = palette?.mutedSwatch
                if (mutedSwatch != null) {
                    bgColor = mutedSwatch.rgb
                    textColor = Utils.getBlackWhiteColor(mutedSwatch.titleTextColor)
                }
            }
            // If neither swatch exists, both colours stay 0, which as an ARGB int is fully
            // transparent.
            mRemoteView.setTextColor(R.id.notification_text_title, textColor)
            mRemoteView.setTextColor(R.id.notification_text_message, textColor)
            mRemoteView.setInt(R.id.notification_content_information, "setBackgroundColor", bgColor)
            mRemoteView.setImageViewBitmap(R.id.notification_img_background, bitmap)
            // Posting happens here, inside the asynchronous Palette callback, so the notification
            // appears only after the colours and the bitmap are in place.
            super@StoreNotification.notificationNotify()
        }
    }

    companion object {
        private val TAG = "StoreNotification"
    }
}
