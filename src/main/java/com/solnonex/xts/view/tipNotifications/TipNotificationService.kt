/*
 * Turns each incoming Firebase message into two intents that carry the same title, body, action,
 * id and instrument extras. One is an activity intent for MainActivity and the other a local
 * "tipNotificationUpdate" broadcast. The broadcast is sent first. Then both the activity intent
 * and a map of action intents go to NotificationDisplay.showActionNotification. The message's
 * "action" data field decides between the tip and general paths.
 */
package com.solnonex.xts.view.tipNotifications

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import com.arhamshare.xts.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solnonex.xts.view.main.MainActivity
import java.util.Random
import unnamed.AppLogger
import unnamed.NotificationDisplay
import androidx.localbroadcastmanager.content.LocalBroadcastManager

@SuppressLint("Registered")
class TipNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.instance.log("From: " + remoteMessage.from)

        remoteMessage.data.isNotEmpty()
        prepareQueue()

        // The id falls in 0–4999 and is put on both intents, so the activity and the broadcast
        // listeners see the same value.
        val notificationId = Random().nextInt(5000)
        val runPlaceOrderPadIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP makes an existing MainActivity in the task come forward, and the activities
        // above it are removed.
        runPlaceOrderPadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // "PLACEORDER" is the default action. The general-notification branch below replaces it.
        runPlaceOrderPadIntent.action = "PLACEORDER"
        // Title and body fall back to empty strings when the message has no notification payload.
        val notificationTitle = remoteMessage.notification?.title ?: ""
        val notificationBody = remoteMessage.notification?.body ?: ""
        runPlaceOrderPadIntent.putExtra("NOTIFICATION_TITLE", notificationTitle)
        runPlaceOrderPadIntent.putExtra("NOTIFICATION_BODY", notificationBody)
        runPlaceOrderPadIntent.putExtra("Action", remoteMessage.data["action"])
        runPlaceOrderPadIntent.putExtra("NOTIFICATION_ID", notificationId)
        runPlaceOrderPadIntent.putExtra(
            "exchangeSegment",
            remoteMessage.data["exchangeSegment"]
        )
        runPlaceOrderPadIntent.putExtra(
            "exchangeInstrumentID",
            remoteMessage.data["exchangeInstrumentID"]
        )

        val runPlaceOrderPadBrodecastIntent = Intent("tipNotificationUpdate")
        //broadcast tip notification
        val actionIntents: HashMap<String, Intent> = HashMap()
        // A non-empty "action", such as "buy", maps that string to the activity intent and marks
        // the broadcast "Tip Notification". Otherwise the map stays empty and both intents are
        // labelled "General Notification".
        if (!remoteMessage.data["action"].isNullOrEmpty()) {
            actionIntents[remoteMessage.data["action"].toString()] = runPlaceOrderPadIntent
            runPlaceOrderPadBrodecastIntent.putExtra("Notification Type", "Tip Notification")
        } else {
            runPlaceOrderPadIntent.action = "General Notification"
            runPlaceOrderPadBrodecastIntent.putExtra("Notification Type", "General Notification")
        }

        runPlaceOrderPadBrodecastIntent.putExtra(
            "NOTIFICATION_TITLE", notificationTitle
        )
        runPlaceOrderPadBrodecastIntent.putExtra(
            "NOTIFICATION_BODY", notificationBody
        )
        runPlaceOrderPadBrodecastIntent.putExtra("Action", remoteMessage.data["action"])
        runPlaceOrderPadBrodecastIntent.putExtra("NOTIFICATION_ID", notificationId)
        runPlaceOrderPadBrodecastIntent.putExtra(
            "exchangeSegment",
            remoteMessage.data["exchangeSegment"]
        )
        runPlaceOrderPadBrodecastIntent.putExtra(
            "exchangeInstrumentID",
            remoteMessage.data["exchangeInstrumentID"]
        )
        // LocalBroadcastManager delivers only to receivers registered with it inside this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(runPlaceOrderPadBrodecastIntent)




        // The activity intent is passed twice: as the value in actionIntents when an action
        // exists, and as the final argument in every case.
        NotificationDisplay().showActionNotification(
            applicationContext,
            notificationTitle,
            notificationBody,
            notificationId,
            R.drawable.notification,
            actionIntents,
            runPlaceOrderPadIntent
        )


    }

    override fun onNewToken(token: String) {
        Log.d("", "Refreshed token: $token")

        sendRegistrationTokenToServer2(token)
    }

    fun sendRegistrationTokenToServer2(token: String?) {
        Log.d("", "sendRegistrationTokenToServer($token)")
    }

    private fun prepareQueue() {

    }
}
