package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.arhamshare.xts.R

/**
 * Stores the default value of every app setting that has no stored value yet (theme, chart,
 * notification and order settings), the same defaults their readers in ThemeUtils and
 * BaseActivity fall back to. Values the user has chosen are never changed.
 */
object PreferenceResetter {

    fun reset(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        fun putString(keyId: Int, defaultId: Int) {
            val key = context.getString(keyId)
            if (!prefs.contains(key)) editor.putString(key, context.getString(defaultId))
        }
        fun putBoolean(keyId: Int, value: Boolean) {
            val key = context.getString(keyId)
            if (!prefs.contains(key)) editor.putBoolean(key, value)
        }
        putString(R.string.theme_preference_key, R.string.theme_preference_default_value)
        putString(R.string.chart_preference_key, R.string.chart_preference_default_value)
        putBoolean(R.string.orderNotificationPreferenceKey, true)
        putBoolean(R.string.tradeNotificationPreferenceKey, true)
        putBoolean(R.string.newsNotificationPreferenceKey, true)
        putBoolean(R.string.marketDataStreamingPreferenceKey, true)
        putBoolean(R.string.netWisePreferenceKey, true)
        putBoolean(R.string.orderConfirmationPreferenceKey, true)
        putBoolean(R.string.BiometricConfirmationKey, false)
        putBoolean(R.string.notificationSoundPreferenceKey, true)
        editor.apply()
    }
}
