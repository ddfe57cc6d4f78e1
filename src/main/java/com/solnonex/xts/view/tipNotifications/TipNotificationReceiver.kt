/*
 * Dismisses a shown notification when a broadcast arrives, using the id carried in the intent's
 * "notificationId" extra.
 */
package com.solnonex.xts.view.tipNotifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TipNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra falls back to 0, so id 0 is cancelled in that case.
        val notificationId = intent.getIntExtra("notificationId", 0)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
    }
}
