package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceFragment
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity

/**
 * The settings page of SettingActivity: theme, chart type, order confirmation, biometric login,
 * streaming, notifications and sound, kept in the default shared preferences under the keys the
 * app reads (ThemeUtils). "Default order settings" opens DefaultSettingFragment in MainActivity.
 */
@Suppress("DEPRECATION")
class SettingsFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.pref_settings)
        findPreference(getString(R.string.default_settings_key)).setOnPreferenceClickListener {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("navigationScreenName", DefaultSettingFragment::class.java.name)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            activity.finish()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    /**
     * A new theme applies when the activities are created again, so the app's main screen is
     * restarted.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == getString(R.string.theme_preference_key)) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            activity.finish()
        }
    }
}
