/*
 * Base preference activity that sets up an action bar with up navigation and hosts one main
 * settings fragment. Below API 21, onCreate inflates its own layout and installs its toolbar as
 * the support action bar, and the fragment goes into that layout's R.id.content. From API 21 the
 * fragment replaces android.R.id.content. The up button pops the fragment back stack when it has
 * entries, and otherwise finishes the activity.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.arhamshare.xts.R;

/**
 * Preference activity used as base for Material Preferences.
 */
public abstract class BaseSettingsActivity extends AppCompatPreferenceActivity {

    /**
     * Init fragment with preferences.
     *
     * @param fragment fragment instance
     */
    @TargetApi(11)
    public void showMainFragment(SettingsFragment fragment) {
        // Looking up the fixed tag keeps a second main fragment from being added, for example when
        // the fragment manager has already restored it.
        Fragment oldFragment = this.getFragmentManager().findFragmentByTag("com.fnp.materialpreferences.MainFragment");
        if (oldFragment != null) {
            return;
        }

        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT < 21) {
            // R.id.content only exists after onCreate has set mp_activity_settings, so this branch
            // depends on onCreate having run first.
            fragmentTransaction.replace(R.id.content, fragment, "com.fnp.materialpreferences.MainFragment");
        } else {
            fragmentTransaction.replace(android.R.id.content, fragment, "com.fnp.materialpreferences.MainFragment");
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 21) {
            this.setContentView(R.layout.mp_activity_settings);
            Toolbar toolbar = this.findViewById(R.id.mp_toolbar);
            this.setSupportActionBar(toolbar);
        }
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // One up press pops a single back stack entry; the activity only finishes once the
            // stack is empty.
            if (Build.VERSION.SDK_INT > 11 && getFragmentManager().getBackStackEntryCount() > 0) {
                this.getFragmentManager().popBackStack();
            } else {
                this.finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
