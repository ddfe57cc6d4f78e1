/*
 * Admin message record holding text, status, a recipient list and an all-users flag, plus a
 * lowercase text alias.
 */
package com.solnonex.xts.data.models.notification

import java.util.ArrayList

data class AdminNotification(
    val MessageId: Int,
    val LoginId: String,
    val MessageDate: String,
    val MessageText: String,
    val MessageStatus: Boolean,
    val SendUserList: ArrayList<String>,
    val IsMessageForAllWebMobileUsers: Boolean,
    val Key: String
) {
    /**
     * MessageText under the name MainActivity and DashboardPresenter read.
     */
    val messageText: String
        /**
         * JvmName stops this getter clashing on the JVM with the getMessageText generated for
         * MessageText.
         */
        @JvmName("messageTextAlias") get() = MessageText
}
