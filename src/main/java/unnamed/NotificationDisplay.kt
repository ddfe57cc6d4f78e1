/*
 * Shows and cancels system notifications by delegating to NotificationHelper, which builds and
 * posts them. Each public method creates a new helper from the given context and stores it in the
 * shared helper field before using it, so no call depends on an earlier one. The image variant
 * first loads a bitmap with Glide and then posts either a picture notification or, if the load
 * fails, a plain one with the app logo.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.arhamshare.xts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NotificationDisplay {

    private lateinit var helper: NotificationHelper

    @SuppressLint("NewApi")
    fun showNotification(mContext: Context, mTitle: String, mContent: String, notificationId:
    Int, requestCode: Int, mIntent: Intent, iconRes: Int) {
        helper=NotificationHelper(mContext)
        val notificationBuilder =
                helper.buildNotification(
                        mContext, mTitle, mContent, requestCode, iconRes,
                        mIntent
                )
        helper.postNotification(notificationId, notificationBuilder)
    }

    @SuppressLint("CheckResult")
    fun showImageNotification(mContext: Context, mTitle: String, mContent: String, notificationId:
    Int, requestCode: Int, mIntent: Intent, url: String) {
        // The listener reads the helper field when it fires, not when it is created, so it uses
        // whichever helper the latest call on this instance stored.
        helper = NotificationHelper(mContext)
        val glideRequest = Glide.with(mContext).asBitmap().load(url)
        glideRequest.listener(object : RequestListener<Bitmap> {

            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target, and the plain notification is posted instead.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                helper.postNotification(
                        notificationId,
                        helper.buildNotification(
                                mContext, mTitle, mContent, requestCode, R.drawable.logo,
                                mIntent
                        )
                )
                return true
            }
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                helper.postNotification(
                        notificationId,
                        helper.buildImageNotification(
                                mContext, mTitle, mContent, requestCode, resource, mIntent
                        )
                )
                // Returning false lets Glide also deliver the bitmap to the target.
                return false
            }

        })
        // submit() starts the load without any view, and the listener callbacks post the
        // notification once the load finishes.
        glideRequest.submit()
    }

    fun showActionNotification(mContext: Context, mTitle: String, mContent: String, notificationId:
    Int, iconRes: Int, mActions: HashMap<String, Intent>, intent: Intent) {
        helper=NotificationHelper(mContext)
        val notificationBuilder =
                helper.buildActionNotification(mContext, mTitle, mContent, iconRes,
                        mActions, intent)
        helper.postNotification(notificationId, notificationBuilder)
    }

    fun cancelNotification(id: Int, mContext: Context) {
        helper=NotificationHelper(mContext)
        helper.cancelNotification(id)
    }

    fun cancelAllNotifications(mContext: Context) {
        helper=NotificationHelper(mContext)
        helper.cancelAll()
    }

}
