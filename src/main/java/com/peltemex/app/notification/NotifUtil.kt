/*
 * Turns a push notification payload into an in-app MaterialDialog with an optional banner image, a
 * title, a description and one action button. The payload comes either from launch Intent extras
 * (showNotification) or from a Firebase RemoteMessage (sendNotification). Both read the fields
 * with empty-string defaults and pass them to loadImageIfNecessary. That method fetches the banner
 * with Glide when the URL is non-blank, then calls buildNotificationDialog.
 * buildNotificationDialog picks the dialog by notification type on the UI thread, fills the custom
 * layout, and hands it to showNotificationDialog, which removes the "firebasemessage" extra from
 * the activity's Intent before showing. The button either opens the Play Store page for a package
 * or opens a URL, and the googleplay type also clears the notification fields kept in
 * SharedPreferencesHelper.
 */
package com.peltemex.app.notification

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.RemoteMessage
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.widgets.AspectRatioLayout

/**
 * Holds no fields of its own; the only state touched is the activity's Intent extras and the
 * fields of SharedPreferencesHelper.
 */
object NotifUtil {
    /**
     * The method shows the notification dialog.
     */
    fun showNotification(mActivity: Activity, notificationData: Bundle?) {
        // A null bundle, or one without the "firebasemessage" key, produces no dialog; that key is
        // what marks the extras as a notification payload.
        if (notificationData != null) {
            if (notificationData.containsKey("firebasemessage")) {
                // A missing type becomes "", which matches none of the four types checked in
                // buildNotificationDialog, so no dialog is built for it.
                val notificationType: String? = if (notificationData.containsKey("type")) notificationData.getString("type") else ""
                loadImageIfNecessary(mActivity,
                        if (notificationData.containsKey("bannerUrl")) notificationData.getString("bannerUrl") else "",
                        if (notificationData.containsKey("title")) notificationData.getString("title") else "",
                        if (notificationData.containsKey("firebasemessage")) notificationData.getString("firebasemessage") else "",
                        if (notificationData.containsKey("packageName")) notificationData.getString("packageName") else "",
                        if (notificationData.containsKey("link")) notificationData.getString("link") else "",
                        if (notificationData.containsKey("button")) notificationData.getString("button") else "",
                        notificationType)
            }
        }
    }

    /**
     * The method sends the notification message to dialog.
     */
    fun sendNotification(mActivity: Activity?, remoteMessage: RemoteMessage) {
        // The notification block's title and body are used only as fallbacks when the data map has
        // no "title" or "firebasemessage" key; absent values become "".
        val notification = remoteMessage.notification
        var notificTitle = ""
        var notificBody = ""
        if (notification != null) {
            notificTitle = notification.title ?: ""
            notificBody = notification.body ?: ""
        }

        val message = remoteMessage.data
        // The string template turns the map value into text, so a present key always yields a
        // non-null String here.
        val notificationType = if (message.containsKey("type")) "${message["type"]}" else ""

        // The button text is passed as "", so each type falls back to its default label in
        // buildNotificationDialog, e.g. "GET NOW" for googleplay.
        loadImageIfNecessary(mActivity,
                if (message.containsKey("bannerUrl")) "${message["bannerUrl"]}" else "",
                if (message.containsKey("title")) "${message["title"]}" else notificTitle,
                if (message.containsKey("firebasemessage")) "${message["firebasemessage"]}" else notificBody,
                if (message.containsKey("packageName")) "${message["packageName"]}" else "",
                if (message.containsKey("link")) "${message["link"]}" else "",
                "",
                notificationType)
    }

    /**
     * Utility method for loading bitmap to be set as the notification dialog's image.
     */
    fun loadImageIfNecessary(mActivity: Activity?, bannerUrl: String?, title: String?, description: String?,
                             packageName: String?, weblinkurl: String?, buttonText: String?, notificationType: String?) {
        // Loads the bitmap only if the imageUrl is neither null nor blank.
        if (!TextUtils.isEmpty(bannerUrl) && bannerUrl != null && bannerUrl.trim { it <= ' ' }.isNotEmpty()) {
            // With a non-blank URL but a null activity nothing happens; with a blank URL the else
            // branch runs, and buildNotificationDialog then does nothing for a null activity.
            if (mActivity != null) {
                // Glide.with(activity) ties the request to that activity's lifecycle, so the load
                // is dropped if the activity is destroyed first.
                Glide.with(mActivity)
                        .asBitmap()
                        .load(bannerUrl)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                                      isFirstResource: Boolean): Boolean {
                                // Image could not be loaded, the dialog is shown without it.
                                buildNotificationDialog(mActivity, null, title, description, packageName, weblinkurl, buttonText, notificationType)
                                // On failure the dialog is still built, with a null bitmap, so the
                                // header area is hidden rather than the notification being lost.
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // Returning false leaves the result unconsumed, so Glide still
                                // delivers the bitmap to the target below, and that target is what
                                // builds the dialog.
                                return false
                            }
                        })
                        .into(object : SimpleTarget<Bitmap>(300, 300) {
                            // The SimpleTarget(300, 300) size asks Glide to decode the banner for
                            // a 300 by 300 pixel target instead of at full size.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                buildNotificationDialog(mActivity, resource, title, description, packageName, weblinkurl, buttonText, notificationType)
                            }
                        })
            }
        } else {
            // No banner to load, as the URL is empty. Dialog will *not* include an image.
            buildNotificationDialog(mActivity, null, title, description, packageName, weblinkurl, buttonText, notificationType)
        }
    }

    fun buildNotificationDialog(mActivity: Activity?, mBannerBitmap: Bitmap?, title: String?, description: String?,
                                packageName: String?, webLinkUrl: String?, buttonText: String?, notificationType: String?) {
        // Glide and messaging callbacks may arrive off the main thread, so all dialog and view
        // work is posted to the UI thread; a null activity skips it entirely.
        mActivity?.runOnUiThread {
            // Check for the notificationType and for that particular type of dialog will be viewed.
            var notificationDialog: MaterialDialog? = null
            // Local copy, so an empty argument can be replaced by the per-type default label.
            var mButtonText = buttonText

            // The String?.equals extension returns false for a null type, and ignoreCase lets
            // "GooglePlay" match too; any type other than the four below leaves notificationDialog
            // null, and nothing is shown.
            if (notificationType.equals("googleplay", ignoreCase = true)) {
                // TextUtils.isEmpty is true for both null and "", so after this step the text is
                // non-null and the following check passes.
                if (TextUtils.isEmpty(mButtonText)) {
                    mButtonText = "GET NOW"
                }

                if (mButtonText != null) {
                    notificationDialog = MaterialDialog.Builder(mActivity).customView(com.peltemex.phoice.R.layout.dialog_custom, true)
                            .backgroundColor(Color.WHITE)
                            .positiveColor(mActivity.resources.getColor(R.color.md_material_blue_800))
                            .positiveText(mButtonText)
                            .onPositive { dialog, which ->
                                dialog.dismiss()
                                // The button dismisses the dialog and then opens the store page
                                // for packageName.
                                openPlayStore(mActivity, packageName)

                                // On the button press the stored notification fields are reset to
                                // empty strings; only this googleplay branch touches
                                // SharedPreferencesHelper.
                                SharedPreferencesHelper.bannerUrl = ""
                                SharedPreferencesHelper.notificationTitle = ""
                                SharedPreferencesHelper.description = ""
                                SharedPreferencesHelper.packageName = ""
                                SharedPreferencesHelper.webLinkUrl = ""
                                SharedPreferencesHelper.notificationType = ""
                            }.dismissListener { dialog ->
                                SharedPreferencesHelper.bannerUrl = ""
                                SharedPreferencesHelper.notificationTitle = ""
                                SharedPreferencesHelper.description = ""
                                SharedPreferencesHelper.packageName = ""
                                SharedPreferencesHelper.webLinkUrl = ""
                                SharedPreferencesHelper.notificationType = ""
                            }.build()
                }
            } else if (notificationType.equals("weblink", ignoreCase = true)) {
                if (TextUtils.isEmpty(mButtonText)) {
                    mButtonText = "VISIT NOW"
                }

                if (mButtonText != null) {
                    notificationDialog = MaterialDialog.Builder(mActivity).customView(com.peltemex.phoice.R.layout.dialog_custom, true)
                            .backgroundColor(Color.WHITE)
                            .positiveColor(mActivity.resources.getColor(R.color.md_material_blue_800))
                            .positiveText(mButtonText)
                            .onPositive { dialog, which ->
                                dialog.dismiss()
                                // Opens webLinkUrl; with a null or unusable link, openUrl swallows
                                // the exception and the dialog is simply gone.
                                openUrl(mActivity, webLinkUrl)
                            }.build()
                }
            } else if (notificationType.equals("message", ignoreCase = true)) {
                if (TextUtils.isEmpty(mButtonText)) {
                    mButtonText = "DISMISS"
                }

                if (mButtonText != null) {
                    notificationDialog = MaterialDialog.Builder(mActivity).customView(com.peltemex.phoice.R.layout.dialog_custom, true)
                            .backgroundColor(Color.WHITE)
                            .positiveColor(mActivity.resources.getColor(R.color.md_material_blue_800))
                            .positiveText(mButtonText)
                            .onPositive { dialog, which ->
                                dialog.dismiss()
                                // Despite the "DISMISS" default label, this type also passes
                                // webLinkUrl to openUrl after dismissing, exactly like weblink.
                                openUrl(mActivity, webLinkUrl)
                            }.build()
                }
            } else if (notificationType.equals("rateapp", ignoreCase = true)) {
                if (TextUtils.isEmpty(mButtonText)) {
                    mButtonText = "RATE NOW"
                }

                if (mButtonText != null) {
                    // rateapp follows the same Play Store path as googleplay but installs no
                    // dismiss listener and leaves the stored fields untouched.
                    notificationDialog = MaterialDialog.Builder(mActivity)
                            .backgroundColor(Color.WHITE)
                            .positiveColor(mActivity.resources.getColor(R.color.md_material_blue_800))
                            .customView(com.peltemex.phoice.R.layout.dialog_custom, true)
                            .positiveText(mButtonText)
                            .onPositive { dialog, which ->
                                dialog.dismiss()
                                openPlayStore(mActivity, packageName)
                            }.build()
                }
            }

            // Non-null only for googleplay, weblink, message or rateapp.
            if (notificationDialog != null) {
                /*
                Trims padding settings given by Material Dialogs.
                 */
                val customView = notificationDialog.customView
                // The second customView argument above wraps the layout in a scroll view; zeroing
                // both its padding and that parent's padding lets the layout sit flush with the
                // dialog edges.
                if (customView != null) {
                    customView.setPadding(0, 0, 0, 0)
                    val parent = customView.parent
                    if (parent is ViewGroup) {
                        parent.setPadding(0, 0, 0, 0)
                    }
                }

                // Precondition: dialog_custom must contain these ids with these view types;
                // otherwise the non-null casts throw inside the UI-thread block.
                val headerColorView = notificationDialog.findViewById(com.peltemex.phoice.R.id.md_styled_header_color) as AspectRatioLayout
                val headerImageView = notificationDialog.findViewById(com.peltemex.phoice.R.id.md_styled_header) as ImageView

                // Without a bitmap the whole header container is hidden, not just the image, so no
                // empty coloured band remains.
                when {
                    mBannerBitmap != null -> {
                        headerColorView.visibility = View.VISIBLE
                        headerImageView.setImageBitmap(mBannerBitmap)
                    }
                    else -> headerColorView.visibility = View.GONE
                }

                /**
                 * The TextViews of the custom view are looked up by their IDs.
                 */
                val titleView = notificationDialog.findViewById(com.peltemex.phoice.R.id.md_styled_dialog_title) as TextView
                val descriptionView = notificationDialog.findViewById(com.peltemex.phoice.R.id.md_styled_dialog_description) as TextView

                val textColor = mActivity.resources.getColor(com.peltemex.phoice.R.color.black_85)

                // A null title or description shows as empty text.
                titleView.text = title
                descriptionView.text = description

                titleView.setTextColor(textColor)
                descriptionView.setTextColor(textColor)

                showNotificationDialog(mActivity, notificationDialog)
            }
        }
    }

    /**
     * Shows an already built dialog after dealing with its header image: with an empty URL the
     * image view is hidden and the dialog is shown at once; otherwise the listener callbacks set
     * or hide the image before showing.
     */
    private fun displayNotificationDialog(mActivity: Activity, mNotificationDialog: MaterialDialog?,
                                          bannerUrl: String?, headerImageView: ImageView) {
        if (!TextUtils.isEmpty(bannerUrl)) {
            Glide.with(mActivity)
                    .asBitmap()
                    .load(bannerUrl)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                                  isFirstResource: Boolean): Boolean {
                            headerImageView.visibility = View.GONE
                            showNotificationDialog(mActivity, mNotificationDialog)
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            headerImageView.setImageBitmap(resource)
                            showNotificationDialog(mActivity, mNotificationDialog)
                            return false
                        }
                    })
        } else {
            headerImageView.visibility = View.GONE
            showNotificationDialog(mActivity, mNotificationDialog)
        }
    }

    /**
     * This method takes care about removing any bundled data about the notification from the
     * extras of the mActivity Intent. Also, this will show the notification dialog.
     */
    internal fun showNotificationDialog(mActivity: Activity, mNotificationDialog: MaterialDialog?) {
        // A null dialog is a no-op, and in that case the Intent extra is left in place.
        if (mNotificationDialog != null) {
            // Remove the notification data from the Intent extras when the dialog is shown.
            val bundle: Bundle? = mActivity.intent.extras
            // Removing the key means a later showNotification call with this Intent's extras, for
            // example after the activity is recreated, fails its "firebasemessage" check and does
            // not show the same dialog again.
            if (bundle != null && bundle.containsKey("firebasemessage")) {
                mActivity.intent.removeExtra("firebasemessage")
            }

            mNotificationDialog.show()
        }
    }

    private fun openPlayStore(mActivity: Activity, packageName: String?) {
        val uri = Uri.parse("market://details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // MULTIPLE_TASK combined with the launch lets it start in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            mActivity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the market scheme, the same id is opened as the store's web page
            // through ACTION_VIEW, typically in a browser.
            mActivity.startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)))
        }

    }

    private fun openUrl(mActivity: Activity, url: String?) {
        try {
            // Uri.parse throws for a null url, and startActivity throws when nothing handles the
            // URI; both are caught below and ignored, so the user stays on the current screen.
            val uri = Uri.parse(url)
            mActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
        }

    }

    /**
     * Finds the launcher icon by resource name at run time. getIdentifier returns 0 when the name
     * is not found, so the mipmap is tried first, then the drawable, and finally the platform
     * default app icon.
     */
    fun getIconRes(context: Context): Int {
        val res = context.resources
        val icon_id = res.getIdentifier("ic_launcher", "mipmap", context.packageName)
        val icon_id_drawable = res.getIdentifier("ic_launcher", "drawable", context.packageName)
        return if (icon_id > 0) icon_id else if (icon_id_drawable > 0) icon_id_drawable else android.R.drawable.sym_def_app_icon
    }
}
