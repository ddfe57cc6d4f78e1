/*
 * Hosts the login flow in one container, picking which fragment to show from the launch intent and
 * sending back presses through the fragment back stack. onCreate sets night mode, the title, theme
 * preferences, the view model's view and the toolbar before routeFromIntent runs. The login,
 * account information and change-password screens replace the container without a back stack
 * entry. showHome adds the PIN entry screen with one. The manager field and the back-stack
 * listener work on the activity's fragment manager, and once a back press registers it, the
 * listener skips over SaveImageFragment.
 */
package com.solnonex.xts.view.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import unnamed.AccountInformationFragment
import unnamed.ActivityDelegate
import unnamed.ActivityLoginBinding
import unnamed.BaseActivity
import unnamed.ChangePasswordTabFragment
import unnamed.DataViewModel
import unnamed.EnterPinFragment
import unnamed.LoginFragment
import unnamed.SaveImageFragment
import unnamed.ThemeUtils
import unnamed.ToolbarHelper
import unnamed.TradeBookFragment

class LoginActivity : BaseActivity<ActivityLoginBinding, DataViewModel>(), HasSupportFragmentInjector {

    @Inject
    lateinit var loginViewModel: DataViewModel

    internal var intentExtras: Bundle? = null

    /**
     * When true, a back press pops two entries and returns at once, skipping the fragment checks
     * and never finishing the activity.
     */
    var backPressBlocked = false

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private val manager = supportFragmentManager

    /**
     * Runs after each back stack change once registered; if the container then holds
     * SaveImageFragment, it pops again so back never stops on that screen.
     */
    private val saveImageSkipListener = FragmentManager.OnBackStackChangedListener {

        val fragment = supportFragmentManager.findFragmentById(R.id.containerLogin)

        if (fragment is SaveImageFragment) {

            manager.popBackStackImmediate()
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        ActivityDelegate.applySystemNightMode(true)

        val toolbarHelper = ToolbarHelper
        toolbarHelper.setTitle(resources.getString(R.string.titleLogin), this)

        ThemeUtils.resetPreferences(this)

        createViewModel().setView(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = ThemeUtils.getBackIcon(this)

        // Runs last, after the toolbar and view model are set, so any fragment it commits starts
        // with the activity ready.
        routeFromIntent()
    }

    override fun getBindingVariable(): Int {
        return 45
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun createViewModel(): DataViewModel {
        return loginViewModel
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {

                onBackPressed()

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {

        if (backPressBlocked) {
            manager.popBackStackImmediate()
            manager.popBackStackImmediate()

            return
        }

        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.containerLogin)

        if (currentFragment is EnterPinFragment) {
            // No return follows, so if entries remain the stack is still popped after finish; with
            // none, the intent checks below still run.
            finish()
        }

        if (manager.backStackEntryCount >= 1) {

            // A single listener is registered on back presses that have entries. If
            // SaveImageFragment becomes current, it is popped too, so back passes over
            // it.
            manager.removeOnBackStackChangedListener(saveImageSkipListener)
            manager.addOnBackStackChangedListener(saveImageSkipListener)

            manager.popBackStackImmediate()
        } else {

            // Reached only with an empty back stack: a navigationScreenName equal to
            // TradeBookFragment's class name opens MainActivity before finishing, and every other
            // case uses the default back handling and then finishes.
            if (intent != null && intent.extras != null) {

                val bundle = intent.extras

                val name = bundle?.getString("navigationScreenName")

                if (name == TradeBookFragment::class.java.name) {

                    startActivity(Intent(applicationContext, MainActivity::class.java))

                    finish()
                } else {
                    super.onBackPressed()
                    finish()
                }
            } else {
                super.onBackPressed()
                finish()
            }
        }
    }

    fun routeFromIntent() {

        val bundle = intent.extras

        if (bundle != null) {

            // Stays null when the intent carries no extras.
            intentExtras = bundle

            val selectedLoginFragmentType = intent.getStringExtra("selectedLoginFragment")

            // A missing or unknown selectedLoginFragment value falls through to else and shows
            // login.
            when (selectedLoginFragmentType) {
                "login" -> {
                    showLogin()
                }
                "accountInformation" -> {
                    showAccountInformation()
                }
                "changePassword" -> {
                    showChangePassword()
                }

                else -> showLogin()
            }

        } else {

            // With no extras, only a user logged in by both checks gets the PIN screen; otherwise
            // nothing is committed and the container stays empty.
            if (loginViewModel.isUserLoggedIn()) {

                if (loginViewModel.getDataManager().isLoggedIn()) {

                    showHome()
                }

            }
        }
    }

    fun showLogin() {

        // run login only if the user is not logged in

        if (loginViewModel.isUserLoggedIn()) {

            // Both checks must be true to skip login; if either is false, the login fragment is
            // shown.
            if (loginViewModel.getDataManager().isLoggedIn()) {
                showHome()
                return
            }
        }

        val loginFragment = LoginFragment()

        val fragmentTransaction = manager.beginTransaction()

        // Tagged with the activity's class name, not LoginFragment's, and not added to the back
        // stack, so a back press here finds no entries and leaves the activity.
        fragmentTransaction.replace(R.id.containerLogin, loginFragment,
                LoginActivity::class.java.name)

        fragmentTransaction.commit()
    }

    fun showAccountInformation() {

        val accountInformationFragment = AccountInformationFragment()

        val fragmentTransaction = manager.beginTransaction()

        fragmentTransaction.replace(R.id.containerLogin, accountInformationFragment,
                AccountInformationFragment::class.java.name)

        fragmentTransaction.commit()
    }

    fun showHome() {

        // Any exception while building or committing the transaction is only printed, and the
        // current screen stays as it was.
        try {
            val enterPinFragment = EnterPinFragment()

            val bundle = Bundle()

            // Read from the data manager at call time and passed as fragment arguments under these
            // keys.
            bundle.putString("MemberId", loginViewModel.getDataManager().memberId)
            bundle.putString("ClientID", loginViewModel.getDataManager().clientId)

            enterPinFragment.arguments = bundle

            val enterPinFragmentTransaction = supportFragmentManager.beginTransaction()

            enterPinFragmentTransaction.replace(R.id.containerLogin, enterPinFragment)
            // Gives back presses a count of at least one, but onBackPressed still finishes the
            // activity while this fragment is current.
            enterPinFragmentTransaction.addToBackStack(null)
            enterPinFragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showChangePassword() {

        val changePasswordFragment = ChangePasswordTabFragment()

        val fragmentTransaction = manager.beginTransaction()

        fragmentTransaction.replace(R.id.containerLogin, changePasswordFragment,
                ChangePasswordTabFragment::class.java.name)

        fragmentTransaction.commit()
    }
}
