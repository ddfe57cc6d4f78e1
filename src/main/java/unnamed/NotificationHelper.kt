/*
 * Posts and cancels status-bar notifications through NotificationManagerCompat on a single
 * channel, which the constructor registers on Android 8 and later. The three build methods share
 * baseBuilder, which sets the title, text, auto-cancel and the tap intent, and each adds its own
 * icon and style. A caller first builds, then passes the builder to postNotification with an ID,
 * and can later cancel that ID or all of them.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.arhamshare.xts.R

/**
 * Builds and posts the app's status-bar notifications on one channel (created on first use on
 * Android 8+). A tap opens the given intent; action buttons open theirs.
 */
class NotificationHelper(context: Context) {

    /**
     * The application context is kept so that the helper never holds an activity.
     */
    private val appContext: Context = context.applicationContext
    private val manager = NotificationManagerCompat.from(appContext)

    init {
        // Channels exist only from API 26, and older versions ignore the channel ID given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT
            )
            (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }

    /**
     * BigTextStyle lets the expanded notification show the whole content rather than one truncated
     * line.
     */
    fun buildNotification(
        context: Context, title: String, content: String, requestCode: Int, iconRes: Int, intent: Intent
    ): NotificationCompat.Builder =
        baseBuilder(context, title, content, requestCode, intent)
            .setSmallIcon(iconRes)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))

    /**
     * The bitmap is both the large icon and the expanded picture, and the content becomes the
     * summary line under it.
     */
    fun buildImageNotification(
        context: Context, title: String, content: String, requestCode: Int, image: Bitmap, intent: Intent
    ): NotificationCompat.Builder =
        baseBuilder(context, title, content, requestCode, intent)
            .setSmallIcon(R.drawable.logo)
            .setLargeIcon(image)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(content))

    /**
     * One button per entry of actions: the key is the button label, the value the intent it opens.
     */
    fun buildActionNotification(
        context: Context, title: String, content: String, iconRes: Int,
        actions: HashMap<String, Intent>, intent: Intent
    ): NotificationCompat.Builder {
        // The tap intent uses request code 0 and the buttons use 1, 2, and so on. Two actions
        // "Buy" and "Sell" thus get codes 1 and 2, which keeps their pending intents apart even
        // when their intents match.
        val builder = baseBuilder(context, title, content, 0, intent).setSmallIcon(iconRes)
        var requestCode = 1
        // HashMap iteration order is unspecified, so the button order need not match the order
        // entries were put in.
        for ((label, actionIntent) in actions) {
            builder.addAction(0, label, pendingIntent(context, requestCode++, actionIntent))
        }
        return builder
    }

    /**
     * Posting again with an ID still showing replaces that notification instead of adding a second
     * one.
     */
    fun postNotification(notificationId: Int, builder: NotificationCompat.Builder) {
        manager.notify(notificationId, builder.build())
    }

    fun cancelNotification(notificationId: Int) {
        manager.cancel(notificationId)
    }

    fun cancelAll() {
        manager.cancelAll()
    }

    private fun baseBuilder(
        context: Context, title: String, content: String, requestCode: Int, intent: Intent
    ): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context, requestCode, intent))

    private fun pendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT makes a later pending intent
        // with the same request code and an equal intent overwrite the extras of the earlier one.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, requestCode, intent, flags)
    }

    companion object {
        /**
         * Android keeps channel settings under this ID, so a different value would create a new
         * channel with default settings.
         */
        const val CHANNEL_ID = "xts_notifications"
    }
}
