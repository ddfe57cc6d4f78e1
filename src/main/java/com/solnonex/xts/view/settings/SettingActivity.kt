package com.solnonex.xts.view.settings

import android.os.Bundle
import com.arhamshare.xts.R
import unnamed.BaseSettingsActivity
import unnamed.SettingsFragment

/**
 * The settings screen opened from the drawer: the settings page in a preference activity with an
 * up button.
 */
class SettingActivity : BaseSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.settings)
        showMainFragment(SettingsFragment())
    }
}
