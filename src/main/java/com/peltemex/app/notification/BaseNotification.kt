/*
 * Holds a notification builder with its id, optional tag and channel. build() turns the builder
 * into a Notification kept in a field, and subclasses then post that field through the
 * notificationNotify overloads, so build must run before any post.
 */
package com.peltemex.app.notification

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

abstract class BaseNotification(
    val context: Context,
    val builder: NotificationCompat.Builder,
    val notificationId: Int,
    val tag: String?,
    val channelId: String
){

    companion object{
        private const val  TAG = "BaseNotification"
    }

    var notification: Notification? = null
    val packageName: String = context.packageName


    /**
     * Overrides must call this so the notification field gets set.
     */
    @CallSuper
    open fun build(){
        notification = builder.build()

    }

    fun setBigContentView(views:RemoteViews){
        // Does nothing until build has run, since the field is null before then.
        notification?.bigContentView = views
    }

    // Notifies with the tag when one is set, otherwise by id only
    protected fun notificationNotify() : Notification? {
        return tag?.let { notificationNotify(it,notificationId) } ?:notificationNotify(notificationId)
    }

    protected fun notificationNotify(id:Int) :Notification? {
        val manager = NotificationManagerCompat.from(context)
        // Throws NullPointerException if build was never called.
        manager.notify(id, notification!!)
        return notification
    }
    protected fun notificationNotify(tag:String, notificationId:Int) : Notification?{
        val manager = NotificationManagerCompat.from(context)
        manager.notify(tag, notificationId, notification!!)
        return notification
    }

}
