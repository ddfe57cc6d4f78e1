/*
 * Robolectric tests that drive the app's login, PIN, recovery and account screens by tapping real
 * views, then check the results on screen and on the test server behind `run`. Navigation follows
 * the app: each screen change is read from the starting activity's list of started intents and
 * built by `go`, and each fragment change is awaited through `current`. The helpers chain in the
 * order a user would go, so `openLogin` must come before `validateUser`, which comes before
 * `enterPassword`, `answerQuestions` and `setPin`. After the UI steps, most tests call the server
 * directly through `call` and compare its HTTP codes. Dialogs are read and dismissed through the
 * latest dialog that `ShadowDialog` reports.
 */
package com.solnonex.xts

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.arhamshare.xts.R
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountInformationFragment
import unnamed.AltLoginFragment
import unnamed.FeedbackFragment
import unnamed.NextLoginFragment
import unnamed.SaveImageFragment
import unnamed.TwentyQuestionFragment
import unnamed.TwoFaAnswersFragment
import unnamed.ChangePasswordFragment
import unnamed.ChangePasswordTabFragment
import unnamed.ForgotPasswordFragment
import unnamed.RecoverPasswordFragment
import unnamed.EnterPinFragment
import unnamed.LoginCredentialsFragment
import unnamed.LoginFragment
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 3-21 (login, PIN, recovery, account) driven from the screens the app reaches them by. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * One `AppRun` per test instance provides the launching, idling, waiting, test server and
     * context that every helper below uses; `tearDown` stops it after each test.
     */
    private val run = AppRun()

    @After fun tearDown() = run.stop()

    // ------------------------------------------------------------------ helpers

    private fun start(): MainActivity {
        val splash = run.launch(SplashActivity::class.java).get()
        // Idling 2500 ms takes the clock past the splash screen's 2 s timer, so the splash has
        // started its next activity before the wait below starts polling.
        run.idleFor(2500)
        // The peek leaves the intent on the started list so that `go` can take it off and check
        // it.
        assertTrue(run.waitUntil { shadowOf(splash).peekNextStartedActivity() != null })
        return go(splash, MainActivity::class.java)
    }

    /** Starts (and takes off the started list) the activity [from] started last, as Android would. */
    private fun <T : Activity> go(from: Activity, type: Class<T>): T {
        // `nextStartedActivity` removes the intent it returns, so a later peek on the same
        // activity sees only activities started after this one.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        // Fails the test when the app opened some other screen, by comparing the intent's
        // component class with the expected type's name.
        assertEquals(type.name, intent.component?.className)
        // `setup()` takes the new activity through create, start and resume with the app's own
        // intent, so its extras reach it as they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Returns whichever fragment sits in the login container at this moment; tests poll it through
     * `run.waitUntil` because fragment transactions finish only after the looper runs.
     */
    private fun current(activity: LoginActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.containerLogin)

    /**
     * The `!!` makes a missing view id fail right here with a null pointer error instead of later,
     * at the first use of the view.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun lastDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps the single/OK button of the dialog shown last (the app's one-button dialogs use the neutral one). */
    private fun ok() {
        val d = lastDialog()
        // Uses the positive button when it is shown and falls back to the neutral button
        // otherwise. A dialog with a shown OK button gets that button, and a one-button dialog
        // gets its neutral button.
        val b = d.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.isShown } ?: d.getButton(DialogInterface.BUTTON_NEUTRAL)
        b.performClick()
        // The short idle lets the click's handler run and the dialog close before the next step
        // reads the screen.
        run.idleFor(100)
    }

    /** Texts of the dialog shown last (title, message, buttons). */
    private fun dialogTexts(): List<String> {
        // Returns an empty list when there is no dialog or the last one has been dismissed, so a
        // `waitUntil` on its contents keeps polling until a new dialog appears.
        val d = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!d.isShowing) return emptyList()
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // A `Button` is a `TextView`, so button labels are collected along with the title and
            // message. Hidden or blank views are skipped, which means the list order follows the
            // view tree from the top down.
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(d.window!!.decorView)
        return texts
    }

    /** Guest market watch -> profile icon -> guest popup "Login". */
    private fun openLogin(main: MainActivity): LoginActivity {
        main.v<View>(R.id.icon_profile).performClick()
        // The guest popup is the latest dialog once the profile icon has been tapped; its login
        // button starts `LoginActivity` from `main`.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnLogin)!!.performClick()
        val login = go(main, LoginActivity::class.java)
        // The result is not asserted here, so a login screen that opens on another fragment fails
        // only at the caller's next step.
        run.waitUntil { current(login) is LoginFragment }
        return login
    }

    /** User ID -> Validate -> tick the security image. */
    private fun validateUser(login: LoginActivity, userID: String) {
        login.v<EditText>(R.id.editClientId).setText(userID)
        login.v<Button>(R.id.buttonValidate).performClick()
        // The security image shows only after the server has checked the user ID, so the wait must
        // finish before the checkbox under it can be ticked.
        assertTrue(run.waitUntil { login.v<View>(R.id.validateImage).isShown })
        login.v<CheckBox>(R.id.checkboxImageIndex).isChecked = true
    }

    private fun enterPassword(login: LoginActivity, password: String) {
        login.v<EditText>(R.id.editPassword).setText(password)
        login.v<Button>(R.id.buttonLogin).performClick()
    }

    /** Answers CLIENT3's seeded 2FA questions on the answer screen and submits them. */
    private fun answerQuestions(login: LoginActivity, wrong: Boolean = false) {
        // Answers are matched by a key word in the question text; for example, a question whose
        // text contains "city" gets "kochi".
        val answers = mapOf("colour" to "blue", "city" to "kochi", "pet" to "bruno")
        val layout = login.v<ViewGroup>(R.id.layoutTwoFaQuestions)
        var question = ""
        // Works because each question `TextView` comes before its `EditText` among the layout's
        // children, so `question` holds the text of the field being filled.
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            // `EditText` extends `TextView`, so it has to be tested first, or else answer fields
            // would be read as questions. `first` throws when no key word appears in the preceding
            // question. With `wrong` set, every field gets the same text and no matching is done.
            if (child is EditText) child.setText(if (wrong) "wrong" else answers.entries.first { question.contains(it.key) }.value)
            else if (child is TextView) question = child.text.toString()
        }
        login.v<Button>(R.id.btnValidateAnswers).performClick()
    }

    /**
     * By default the confirmation equals the PIN; a test passes a different `confirm` to trigger
     * the mismatch error.
     */
    private fun setPin(login: LoginActivity, pin: String, confirm: String = pin) {
        login.v<EditText>(R.id.editSet4DigitPin).setText(pin)
        login.v<EditText>(R.id.editConfirmPin).setText(confirm)
        login.v<Button>(R.id.buttonSetPin).performClick()
    }

    /**
     * Full login of a user without a PIN (CLIENT3): password, image, 2FA answers, new PIN ->
     * MainActivity.
     */
    private fun loginAndSetPin(main: MainActivity = start(), pin: String = "246810"): MainActivity {
        // Runs on a fresh `start()` unless a caller supplies its own `MainActivity`, and uses a
        // 6-digit default PIN.
        val login = openLogin(main)
        validateUser(login, "CLIENT3")
        enterPassword(login, "Secure@12")
        // For CLIENT3 a correct password leads to the 2FA answer screen, and correct answers lead
        // to the set-PIN screen.
        assertTrue(run.waitUntil { current(login) is LoginCredentialsFragment })
        answerQuestions(login)
        assertTrue(run.waitUntil { current(login) is AltLoginFragment })
        setPin(login, pin)
        // Setting the PIN is the step that leaves `LoginActivity`; the next started activity must
        // be `MainActivity`, or `go` fails.
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        return go(login, MainActivity::class.java)
    }

    /** Code and body of a direct call to the server, to see what it now holds. */
    private fun call(method: String, path: String, body: String?, token: String? = null): Pair<Int, String> {
        // The URL is the server's base address, a slash and `path`, so `path` is given without a
        // leading slash.
        val c = URL(run.server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        // A guest or session token goes in the `authorization` header only when one is passed.
        if (token != null) c.setRequestProperty("authorization", token)
        if (body != null) {
            c.doOutput = true
            // Setting `doOutput` before the stream is opened makes the connection send the JSON
            // body; `use` closes the stream when the write is done.
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading `responseCode` sends the request and waits for the reply.
        val code = c.responseCode
        // `HttpURLConnection` throws on `inputStream` for codes of 400 and above, so those replies
        // are read from `errorStream`. When the error stream is null, the body is the empty
        // string.
        val text = (if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: ""
        return code to text
    }

    /**
     * Only the HTTP code is returned. The tests treat 200 as an accepted password, 400 as a
     * refused one and 403 as a blocked user. The image index is always 2.
     */
    private fun passwordAccepted(userID: String, password: String): Int =
        call("POST", "auth/validatepassword", """{"userID":"$userID","password":"$password","imageIndex":2,"deviceType":"MOBILE","source":"MobileAndroid"}""").first

    // ------------------------------------------------------------------ jobs

    /** Jobs 3, 4, 7: user ID + security image + password, 2FA answers, set a 6-digit PIN. */
    @Test fun loginWithPasswordImageAnswersAndNewPin() {
        val home = loginAndSetPin()
        // Once logged in, the profile icon opens the user popup, whose user ID field shows who is
        // logged in.
        home.v<View>(R.id.icon_profile).performClick()
        val popup = ShadowDialog.getLatestDialog()!!
        assertEquals("CLIENT3", (popup.findViewById<TextView>(R.id.txtUserId)!!).text.toString())
    }

    /** Rules of the set-PIN screen: 6 digits, and the confirmation must equal the PIN. */
    @Test fun setPinNeedsSixDigitsAndMatchingConfirmation() {
        val login = openLogin(start())
        validateUser(login, "CLIENT3")
        enterPassword(login, "Secure@12")
        assertTrue(run.waitUntil { current(login) is LoginCredentialsFragment })
        answerQuestions(login)
        assertTrue(run.waitUntil { current(login) is AltLoginFragment })
        // "2468" has 4 digits, short of the 6 required, so the PIN field's layout shows the length
        // error and nothing is sent.
        setPin(login, "2468")
        assertEquals("PIN must be 6 digits", login.v<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error.toString())
        // Six digits pass the length rule, but "246811" differs from "246810", so the confirmation
        // layout shows the mismatch error.
        setPin(login, "246810", "246811")
        assertEquals(login.getString(R.string.pinDosentMatch), login.v<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error.toString())
        // After half a second of idling, the screen must still be the set-PIN fragment and no
        // activity may have started; this shows that neither bad input was accepted.
        run.idleFor(500)
        assertTrue(current(login) is AltLoginFragment)
        assertTrue(shadowOf(login).peekNextStartedActivity() == null)
    }

    /** Wrong 2FA answers: the app shows the server's refusal and stays on the answer screen. */
    @Test fun wrongTwoFactorAnswersAreRefused() {
        val login = openLogin(start())
        validateUser(login, "CLIENT3")
        enterPassword(login, "Secure@12")
        assertTrue(run.waitUntil { current(login) is LoginCredentialsFragment })
        answerQuestions(login, wrong = true)
        // The dialog text comes from the server's reply. The fragment check after it shows that
        // the app did not move on to the PIN screen.
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("Invalid answers for 2FA.") } })
        assertTrue(current(login) is LoginCredentialsFragment)
    }

    /** The user opens the app again: SplashActivity -> LoginActivity on the PIN screen. */
    private fun relaunch(): LoginActivity {
        // Reopening starts from the splash screen again, just as `start` does, but for a stored
        // user the splash leads to `LoginActivity` and not to `MainActivity`.
        val splash = run.launch(SplashActivity::class.java).get()
        run.idleFor(2500)
        assertTrue(run.waitUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val login = go(splash, LoginActivity::class.java)
        // The splash opens the login screen from its version check and again from its 2 s timer.
        run.forgetStarted(splash)
        // For a returning user, the login screen must open on the PIN fragment.
        assertTrue(run.waitUntil { current(login) is EnterPinFragment })
        return login
    }

    /**
     * Typing and tapping only; the caller waits for the resulting dialog or activity.
     */
    private fun enterPin(login: LoginActivity, pin: String) {
        login.v<EditText>(R.id.editPin).setText(pin)
        login.v<Button>(R.id.btnVerifyPin).performClick()
    }

    /** The user id the profile popup of [home] shows. */
    private fun profileUser(home: MainActivity): String {
        home.v<View>(R.id.icon_profile).performClick()
        // Reads the popup that this tap opened; it must be a logged-in popup, or `txtUserId` is
        // missing and `!!` fails.
        return ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.txtUserId)!!.text.toString()
    }

    /** Job 8 (+ wrong PIN): after the password, 2FA and set-PIN login, the reopened app asks for the PIN. */
    @Test fun pinLoginShowsWrongPinThenLogsIn() {
        loginAndSetPin()
        // The password is kept encrypted, never as a key store alias.
        assertTrue(DeviceKeyStore.entries.isNotEmpty() && DeviceKeyStore.entries.keys.none { it.contains("Secure@12") })
        // The PIN screen of the reopened app shows the stored user's name, which is checked just
        // below.
        val login = relaunch()
        assertTrue(run.visibleTexts(login).contains("Meera Nair"))
        // "135791" is not the PIN that was set ("246810"), so the server refuses it. After the
        // dialog is dismissed, the right PIN opens `MainActivity` for CLIENT3.
        enterPin(login, "135791")
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("Invalid PIN") } })
        ok()
        enterPin(login, "246810")
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        assertEquals("CLIENT3", profileUser(go(login, MainActivity::class.java)))
    }

    /** Three wrong PINs block the user: the app says so and falls back to the password login. */
    @Test fun threeWrongPinsBlockAndFallBackToLogin() {
        // `run.login()` leaves a logged-in user, CLIENT1 going by the checks below, so that
        // `relaunch` reaches the PIN screen.
        run.login()
        val login = relaunch()
        // The first two wrong PINs each give an "Invalid PIN" dialog, and each must be dismissed
        // before the next try.
        for (pin in listOf("135791", "135792")) {
            enterPin(login, pin)
            assertTrue(run.waitUntil { dialogTexts().any { it.contains("Invalid PIN") } })
            ok()
        }
        enterPin(login, "135793")
        // The third wrong PIN blocks the user instead of giving another "Invalid PIN".
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("blocked") } })
        ok()
        assertTrue(run.waitUntil { current(login) is LoginFragment })
        // The block covers the password too: a direct check with CLIENT1's password gets 403.
        assertEquals(403, passwordAccepted("CLIENT1", "Pass@123"))
    }

    /** Job 10: "switch account" on the PIN screen continues as a guest on the login screen. */
    @Test fun continueAsGuestFromPinScreen() {
        run.login()
        val login = relaunch()
        login.v<View>(R.id.txtSwitchAccount).performClick()
        assertTrue(run.waitUntil { current(login) is LoginFragment })
        // A fresh `MainActivity` with no intent shows the app's state after the switch; its
        // profile popup must offer the guest login button.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.v<View>(R.id.icon_profile).performClick()
        assertTrue(ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnLogin) != null)
    }

    /**
     * Job 9: with fingerprint confirmation on (settings), the reopened app's PIN screen asks for a
     * fingerprint; the sensor's success (reported here as the system would, through the prompt's
     * framework callback) logs in.
     */
    @Test fun fingerprintLogin() {
        run.login()
        // `commit()` writes the setting at once, so it is stored before `relaunch` starts any
        // activity.
        PreferenceManager.getDefaultSharedPreferences(run.context).edit()
            .putBoolean(run.context.getString(R.string.BiometricConfirmationKey), true).commit()
        val biometrics = run.context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)!!
        (Shadow.extract(biometrics) as ShadowBiometricManager).setCanAuthenticate(true)
        val login = relaunch()
        // With fingerprint confirmation on, the fingerprint icon shows and the verify-PIN button
        // is gone.
        assertEquals(View.VISIBLE, login.v<View>(R.id.fingerprint_icon).visibility)
        assertEquals(View.GONE, login.v<View>(R.id.btnVerifyPin).visibility)
        // Lets the screen create and show its biometric prompt before the test looks for that
        // prompt's callback.
        run.idleFor(200)
        val modelClass = Class.forName("androidx.biometric.BiometricViewModel")
        // With the activity as owner, `ViewModelProvider` returns the instance of this class
        // already stored for it, if there is one, instead of creating a new one.
        val model = ViewModelProvider(login).get(modelClass as Class<ViewModel>)
        // The two reflective calls go from the view model to its callback provider and then to the
        // framework `BiometricPrompt.AuthenticationCallback` it holds. Making the methods
        // accessible allows calls to members that are not public.
        val provider = modelClass.getDeclaredMethod("getAuthenticationCallbackProvider").also { it.isAccessible = true }.invoke(model)
        val callback = provider.javaClass.getDeclaredMethod("getBiometricCallback").also { it.isAccessible = true }
            .invoke(provider) as android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
        // The result object is built through the constructor with two parameters, made accessible:
        // null for the first parameter and the biometric result type for the second.
        val result = android.hardware.biometrics.BiometricPrompt.AuthenticationResult::class.java.declaredConstructors
            .first { it.parameterTypes.size == 2 }.also { it.isAccessible = true }
            .newInstance(null, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // Calling the success method by hand stands for a recognised finger, and it should lead to
        // `MainActivity` logged in as CLIENT1.
        callback.onAuthenticationSucceeded(result as android.hardware.biometrics.BiometricPrompt.AuthenticationResult)
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        assertEquals("CLIENT1", profileUser(go(login, MainActivity::class.java)))
    }

    /** Fills PAN and picks the date of birth in the date picker, then submits the recovery form. */
    private fun submitRecovery(login: LoginActivity, pan: String = "ABCDE1234F") {
        // Works on whichever recovery form is showing, so forgot password, forgot PIN and unblock
        // can all share it.
        val form = current(login)!!.requireView()
        form.findViewById<EditText>(R.id.editPanForgotPass)!!.setText(pan)
        form.findViewById<View>(R.id.iconDOB)!!.performClick()
        val picker = lastDialog() as DatePickerDialog
        // `DatePicker` months count from zero, so month 7 is August: (1990, 7, 15) shows as
        // "15-Aug-1990" in the date field.
        picker.updateDate(1990, 7, 15)
        // The date reaches the field only through the picker's positive button, and the short idle
        // lets the field update before the check.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.idleFor(100)
        assertEquals("15-Aug-1990", form.findViewById<EditText>(R.id.editDOB)!!.text.toString())
        form.findViewById<Button>(R.id.btnSubmit)!!.performClick()
    }

    /** Job 11 (+ PAN rule): forgot password from the login screen resets it on the server. */
    @Test fun forgotPasswordChecksPanAndResetsPassword() {
        val login = openLogin(start())
        validateUser(login, "CLIENT1")
        login.v<View>(R.id.forgotPassword).performClick()
        assertTrue(run.waitUntil { current(login) is ForgotPasswordFragment })
        val form = current(login)!!.requireView()
        // The form opens with the user ID entered on the login screen already filled in.
        assertEquals("CLIENT1", form.findViewById<EditText>(R.id.editClientIdForgetPass)!!.text.toString())
        val pan = form.findViewById<EditText>(R.id.editPanForgotPass)!!
        // "ABCDE12" is too short to be a PAN, so submitting it sets the PAN error and stays on the
        // form.
        pan.setText("ABCDE12")
        form.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        assertEquals(login.getString(R.string.enterValidPanCard), form.findViewById<TextInputLayout>(R.id.editTextPAN)!!.error.toString())
        pan.setText("")
        // Typing the 11 characters of "ABCDE1234F1" one by one must leave "ABCDE1234F", which
        // means the field holds at most 10 characters and drops the eleventh.
        for (c in "ABCDE1234F1") pan.append(c.toString())
        assertEquals("ABCDE1234F", pan.text.toString())
        submitRecovery(login)
        assertTrue(run.waitUntil { current(login) is RecoverPasswordFragment })
        // The recover screen shows the app's request-success message.
        assertTrue(run.visibleTexts(login).any { it == login.getString(R.string.forgetPwdRequestSuccessMsg) })
        // After the reset, the old password gets 400, which means it is no longer accepted.
        assertEquals(400, passwordAccepted("CLIENT1", "Pass@123"))
    }

    /** Job 12: forgot PIN from the PIN screen; the next PIN login asks for a new PIN. */
    @Test fun forgotPinLetsUserSetNewPin() {
        run.login()
        val login = relaunch()
        // From the PIN screen, the forget-PIN link opens the same recovery form that forgot
        // password uses.
        login.v<View>(R.id.txtForgetPin).performClick()
        assertTrue(run.waitUntil { current(login) is ForgotPasswordFragment })
        submitRecovery(login)
        assertTrue(run.waitUntil { current(login) is RecoverPasswordFragment })
        // The second relaunch reaches the PIN screen again, but with the PIN reset any PIN gets
        // "PIN is not set", and dismissing that dialog leads to the set-PIN fragment.
        val again = relaunch()
        enterPin(again, "123456")
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("PIN is not set") } })
        ok()
        assertTrue(run.waitUntil { current(again) is AltLoginFragment })
        setPin(again, "975310")
        assertTrue(run.waitUntil { shadowOf(again).peekNextStartedActivity() != null })
        go(again, MainActivity::class.java)
        // The new PIN only counts if the server accepts it. The direct PIN login, sent with a
        // fresh guest token, must get 200.
        assertEquals(200, call("POST", "auth/loginwithpin", """{"userID":"CLIENT1","password":"Pass@123","pin":"975310","source":"MobileAndroid"}""", guestToken()).first)
    }

    /**
     * Takes the first string value of a `"token"` key in the guest reply. When there is none, `!!`
     * fails the test.
     */
    private fun guestToken(): String =
        Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(call("POST", "auth/guest", "{}").second)!!.groupValues[1]

    /** Job 13 (+ wrong password, blocked after 3): three wrong passwords block; unblock restores login. */
    @Test fun threeWrongPasswordsBlockAndUnblockRestoresLogin() {
        val login = openLogin(start())
        validateUser(login, "CLIENT1")
        // Each of the first two wrong passwords shows a dialog with the app's wrong-password text
        // and the server's "Invalid credentials". After OK, the password field's layout holds the
        // error text.
        for (wrong in listOf("Wrong@123", "Wrong@124")) {
            enterPassword(login, wrong)
            assertTrue(run.waitUntil { dialogTexts().contains(login.getString(R.string.wrong_password)) })
            assertTrue(dialogTexts().contains("Invalid credentials"))
            ok()
            assertEquals(login.getString(R.string.errorPassword), login.v<TextInputLayout>(R.id.editTextPassword).error.toString())
        }
        // The third wrong password in a row blocks the user, and the server then refuses even the
        // right password with 403.
        enterPassword(login, "Wrong@125")
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("blocked") } })
        ok()
        assertEquals(403, passwordAccepted("CLIENT1", "Pass@123"))
        // The unblock link leads to the same recovery form. Once it is submitted, the original
        // password gets 200 again.
        login.v<View>(R.id.unblockUser).performClick()
        assertTrue(run.waitUntil { current(login) is ForgotPasswordFragment })
        submitRecovery(login)
        assertTrue(run.waitUntil { current(login) is RecoverPasswordFragment })
        assertEquals(200, passwordAccepted("CLIENT1", "Pass@123"))
    }

    /** Profile popup (logged in) row by its title. */
    private fun profileRow(home: MainActivity, title: String) {
        home.v<View>(R.id.icon_profile).performClick()
        val list = ShadowDialog.getLatestDialog()!!.findViewById<ListView>(R.id.listViewPopup)!!
        for (i in 0 until list.adapter.count) {
            // Passing null as the convert view makes the adapter build a new row, which is used
            // only to read its title. The click is then sent through the list with that row's
            // position and id.
            val row = list.adapter.getView(i, null, list)
            if (row.findViewById<TextView>(R.id.popup_text)!!.text.toString() == title) {
                list.performItemClick(row, i, list.adapter.getItemId(i))
                return
            }
        }
        // Reached only when no row title equals `title` exactly.
        throw AssertionError("no row $title")
    }

    private fun changeScreen(home: MainActivity): LoginActivity {
        profileRow(home, home.getString(R.string.changePassword))
        val login = go(home, LoginActivity::class.java)
        // Changing passwords, PIN and 2FA answers all happen under one tabbed fragment in
        // `LoginActivity`, opened from the profile popup's change-password row.
        assertTrue(run.waitUntil { current(login) is ChangePasswordTabFragment })
        return login
    }

    private fun <T : Fragment> tab(login: LoginActivity, type: Class<T>): T {
        // `lateinit` is set inside the wait's lambda, which is safe to read only because the
        // assertion fails unless the lambda found the fragment.
        lateinit var found: T
        assertTrue(run.waitUntil {
            // A tab counts only once its view exists, since callers call `requireView()` on it
            // right away.
            val f = current(login)!!.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }
            if (f != null) found = type.cast(f)!!
            f != null
        })
        return found
    }

    /** Job 14 (+ password rules): change the login password from the profile popup. */
    @Test fun changePasswordChecksRulesAndChangesIt() {
        val login = changeScreen(run.login())
        val form = tab(login, ChangePasswordFragment::class.java).requireView()
        fun field(id: Int) = form.findViewById<EditText>(id)!!
        fun submit() = form.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        field(R.id.editOldPassword).setText("Pass@123")
        // "Ab@1" has 4 characters, below the range given by the 6-to-12 message, so that error
        // appears.
        field(R.id.editNewPassword).setText("Ab@1")
        submit()
        assertEquals(login.getString(R.string.Set_Pass_Please_Enter_6To12_Characters), form.findViewById<TextInputLayout>(R.id.lblNewPwd)!!.error.toString())
        field(R.id.editNewPassword).setText("abcd@1234")
        submit()
        // "abcd@1234" fails the alphanumeric rule instead; the test also expects the app to clear
        // the new-password field after this error.
        assertEquals(login.getString(R.string.Set_Pass_Alphanumeric), form.findViewById<TextInputLayout>(R.id.lblNewPwd)!!.error.toString())
        assertEquals("", field(R.id.editNewPassword).text.toString())
        field(R.id.editNewPassword).setText("Newp@ss12")
        field(R.id.editConfirmPassword).setText("Newp@ss12")
        // The transaction-password fields are filled only when their layout is visible; otherwise
        // the form is submitted with the login password alone.
        if (form.findViewById<View>(R.id.trasactionPasswordLayout)!!.visibility == View.VISIBLE) {
            field(R.id.editTranOldPassword).setText("Trade@123")
            field(R.id.editTranNewPassword).setText("Trade@789")
            field(R.id.editTranConfirmPassword).setText("Trade@789")
        }
        submit()
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("Password changed") } })
        ok()
        // After OK on the success dialog, the app returns to `MainActivity`. The server then
        // refuses the old password with 400 and accepts the new one with 200.
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        go(login, MainActivity::class.java)
        assertEquals(400, passwordAccepted("CLIENT1", "Pass@123"))
        assertEquals(200, passwordAccepted("CLIENT1", "Newp@ss12"))
    }

    /** Jobs 6, 5, 4, 7 for a first login: security image, five questions and answers, two of them asked, then a PIN. */
    @Test fun firstLoginChoosesImageQuestionsAndPin() {
        val login = openLogin(start())
        validateUser(login, "CLIENT2")
        enterPassword(login, "Welcome@1")
        // CLIENT2 has no security image yet, so the correct password leads to the image picker
        // instead of the 2FA answers.
        assertTrue(run.waitUntil { current(login) is SaveImageFragment })
        val grid = current(login)!!.requireView().findViewById<GridView>(R.id.gridView)!!
        // Waits for all 8 images to load before tapping position 5, since the adapter comes from a
        // server reply.
        assertTrue(run.waitUntil { grid.adapter != null && grid.adapter.count == 8 })
        grid.performItemClick(grid.adapter.getView(5, null, grid), 5, grid.adapter.getItemId(5))
        current(login)!!.requireView().findViewById<Button>(R.id.btnSaveImage)!!.performClick()
        assertTrue(run.waitUntil { current(login) is TwentyQuestionFragment })
        val list = current(login)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewListQuestions)!!
        // At least 5 rows must be laid out, because only attached children can be reached through
        // `getChildAt`.
        assertTrue(run.waitUntil { list.childCount >= 5 })
        for (i in 0 until 5) {
            val row = list.getChildAt(i) as ViewGroup
            // Depth-first search for the first `CheckBox` in a row; null when the row has none,
            // which makes the `!!` below fail.
            fun box(v: View): CheckBox? = v as? CheckBox ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { box(g.getChildAt(it)) } }
            box(row)!!.performClick()
        }
        val next = login.v<Button>(R.id.btnNext)
        // Ticking exactly five questions is what must enable the next button.
        assertTrue(next.isEnabled)
        next.performClick()
        assertTrue(run.waitUntil { current(login) is NextLoginFragment })
        val answers = current(login)!!.requireView().findViewById<ViewGroup>(R.id.layoutSelectedQuestions)!!
        // Every selected question gets the same answer, "rose", so the later 2FA step can answer
        // "rose" to whichever questions the server asks.
        for (i in 0 until answers.childCount) (answers.getChildAt(i) as? EditText)?.setText("rose")
        current(login)!!.requireView().findViewById<Button>(R.id.btnSaveAnswers)!!.performClick()
        assertTrue(run.waitUntil { dialogTexts().any { it.contains("Answers saved") } })
        ok()
        // Saving the answers sends the user back to the login fragment, where the user ID is
        // checked again and the password entered again, this time leading to the 2FA answer
        // screen.
        assertTrue(run.waitUntil { current(login) is LoginFragment })
        validateUser(login, "CLIENT2")
        enterPassword(login, "Welcome@1")
        assertTrue(run.waitUntil { current(login) is LoginCredentialsFragment })
        val asked = login.v<ViewGroup>(R.id.layoutTwoFaQuestions)
        for (i in 0 until asked.childCount) (asked.getChildAt(i) as? EditText)?.setText("rose")
        login.v<Button>(R.id.btnValidateAnswers).performClick()
        assertTrue(run.waitUntil { current(login) is AltLoginFragment })
        setPin(login, "864200")
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        go(login, MainActivity::class.java)
        // The direct PIN login with a fresh guest token shows that the PIN "864200" set in the app
        // is held by the server.
        assertEquals(200, call("POST", "auth/loginwithpin", """{"userID":"CLIENT2","password":"Welcome@1","pin":"864200","source":"MobileAndroid"}""", guestToken()).first)
    }

    /** Job 15: with PIN login on (the password login went on to the PIN), change the PIN. */
    @Test fun changePinFromProfile() {
        val change = changeScreen(run.login())
        // The PIN tab shows "change PIN" on its set-PIN button and asks for the old PIN; "123456"
        // is the old PIN CLIENT1 is expected to have.
        val form = tab(change, AltLoginFragment::class.java).requireView()
        assertEquals(change.getString(R.string.change_pin), form.findViewById<Button>(R.id.buttonSetPin)!!.text.toString())
        form.findViewById<EditText>(R.id.editOldPin)!!.setText("123456")
        form.findViewById<EditText>(R.id.editSet4DigitPin)!!.setText("112358")
        form.findViewById<EditText>(R.id.editConfirmPin)!!.setText("112358")
        form.findViewById<Button>(R.id.buttonSetPin)!!.performClick()
        assertTrue(run.waitUntil { shadowOf(change).peekNextStartedActivity() != null })
        go(change, MainActivity::class.java)
        // The server must accept the new PIN "112358" for CLIENT1.
        assertEquals(200, call("POST", "auth/loginwithpin", """{"userID":"CLIENT1","password":"Pass@123","pin":"112358","source":"MobileAndroid"}""", guestToken()).first)
    }

    /** Job 16: change the 2FA answers (change-password screen, 2FA tab). */
    @Test fun changeTwoFactorAnswers() {
        // Uses CLIENT3 through `loginAndSetPin`, since that user has the 2FA answers that are
        // changed here.
        val login = changeScreen(loginAndSetPin())
        val form = tab(login, TwoFaAnswersFragment::class.java).requireView()
        val layout = form.findViewById<ViewGroup>(R.id.layoutUpdateTwoFa)!!
        // Waits for exactly three answer fields, one for each of the user's questions, and then
        // fills each with "maple".
        assertTrue(run.waitUntil { (0 until layout.childCount).count { layout.getChildAt(it) is EditText } == 3 })
        for (i in 0 until layout.childCount) (layout.getChildAt(i) as? EditText)?.setText("maple")
        form.findViewById<Button>(R.id.btnSubmitTwoFaAnswer)!!.performClick()
        assertTrue(run.waitUntil { dialogTexts().contains(login.getString(R.string.two_fa_answers_update_successfully)) })
        ok()
        assertTrue(run.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        go(login, MainActivity::class.java)
        // The server asks the questions only of a user without a PIN: reset it first.
        call("POST", "auth/forgotpin", """{"userID":"CLIENT3","dateOfBirth":"21-Mar-1992","pan":"LMNOP4321Q","source":"MobileAndroid","type":"Pin"}""")
        // This password check has no image index. The questions it asks are read from the `QIndex`
        // values in the reply.
        val asked = call("POST", "auth/validatepassword", """{"userID":"CLIENT3","password":"Secure@12"}""").second
        // Each `QIndex` in the reply becomes one answer object. A reply with `"QIndex":3` and
        // `"QIndex":7` becomes `{"QIndex":3,"answer":"maple"},{"QIndex":7,"answer":"maple"}`, and
        // a 200 shows that "maple" is now the stored answer.
        val answers = Regex("\"QIndex\":(\\d+)").findAll(asked).joinToString(",") { """{"QIndex":${it.groupValues[1]},"answer":"maple"}""" }
        assertEquals(200, call("POST", "auth/validateanswer", """{"userID":"CLIENT3","answers":[$answers]}""").first)
    }

    /** Job 17: the profile popup's header opens the account information. */
    @Test fun accountInformationShowsProfile() {
        val home = run.login()
        home.v<View>(R.id.icon_profile).performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.headerView)!!.performClick()
        val login = go(home, LoginActivity::class.java)
        assertTrue(run.waitUntil { current(login) is AccountInformationFragment })
        // The profile data loads after the fragment is shown, so the test waits for the "NSECM"
        // text before it checks the other fields.
        assertTrue(run.waitUntil { run.visibleTexts(login).any { it.contains("NSECM") } })
        val shown = run.visibleTexts(login)
        assertTrue(shown.any { it.contains("CLIENT1") })
        assertTrue(shown.contains("Asha Rao"))
    }

    /** Job 18: logout from the profile popup ends the session, wipes the keys and restarts. */
    @Test fun logoutEndsSessionAndRestarts() {
        val home = run.login()
        // A logged-in session has key store entries; logging out must leave none.
        assertTrue(DeviceKeyStore.entries.isNotEmpty())
        home.v<View>(R.id.icon_profile).performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.popupLogout)!!.performClick()
        assertTrue(run.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        assertTrue(DeviceKeyStore.entries.isEmpty())
        val splash = go(home, SplashActivity::class.java)
        run.idleFor(2500)
        assertTrue(run.waitUntil { shadowOf(splash).peekNextStartedActivity() != null })
        // After logout, the splash leads to `MainActivity` and not to the PIN screen, and there
        // the profile popup offers the guest login button.
        val main = go(splash, MainActivity::class.java)
        main.v<View>(R.id.icon_profile).performClick()
        assertTrue(ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnLogin) != null)
    }

    /** Job 19: back after 15 minutes away, the app tells the user and drops to a guest session. */
    @Test fun inactivityLogsOutToGuest() {
        run.login()
        // A controller of its own lets the test take this `MainActivity` through pause, stop and
        // restart by hand.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        controller.pause().stop()
        val presenter = home.mainViewModel
        // Moves the stored last-login time back by 16 × 60 × 1000 = 960000 ms, which is 16
        // minutes, so the resume that follows finds more than 15 minutes without activity.
        presenter.saveLastLoginTime(presenter.getDataManager().getLastLoginTime() - 16 * 60 * 1000)
        // Restart and resume are the steps that make the activity check the time again, show the
        // notice and then start `SplashActivity`.
        controller.restart().resume()
        val notice = home.getString(R.string.there_is_no_activity_on_application_please_login_to_continue)
        assertTrue(run.waitUntil { dialogTexts().contains(notice) })
        ok()
        assertTrue(run.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        go(home, SplashActivity::class.java)
    }

    /** Jobs 20, 21: the guest popup's "Open account" and "Login help" rows, the drawer's "Open an account". */
    @Test fun guestPopupOpenAccountAndLoginHelp() {
        val main = start()
        main.v<View>(R.id.icon_profile).performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.popupOpenAccount)!!.performClick()
        val login = go(main, LoginActivity::class.java)
        // The guest popup's open-account row starts `LoginActivity` with this extra; the screen
        // still opens on the login fragment.
        assertEquals("openAccount", login.intent.getStringExtra("selectedLoginFragment"))
        assertTrue(run.waitUntil { current(login) is LoginFragment })
        // `main` stays alive under the login screen, so its profile popup can be opened again for
        // the login-help row.
        main.v<View>(R.id.icon_profile).performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.popupLoginHelp)!!.performClick()
        // Login help opens the feedback fragment inside `MainActivity`'s own container, without
        // starting another activity.
        assertTrue(run.waitUntil { main.supportFragmentManager.findFragmentById(R.id.container) is FeedbackFragment })
        // Drawer "Account" > "Open an account": the address the server's menu holds, in a browser.
        assertTrue(run.waitUntil { drawerEntry(main, "Open an account") != null })
        drawerEntry(main, "Open an account")!!.performClick()
        // Tapping the entry must start an `ACTION_VIEW` intent whose address ends with
        // "/account/open".
        val browse = shadowOf(main).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertTrue(browse.dataString!!.endsWith("/account/open"))
    }

    /** The drawer child row's label showing [title] (the label takes the tap). */
    private fun drawerEntry(main: MainActivity, title: String): View? {
        val list = main.findViewById<ExpandableListView>(R.id.ev_menu)!!
        // Returns null while the menu has no adapter yet, so the caller's wait keeps polling.
        val adapter = list.expandableListAdapter ?: return null
        // Depth-first search for a `TextView` whose text equals `title`. It returns that label
        // rather than the whole row, since the label takes the tap.
        fun label(v: View): View? = if ((v as? TextView)?.text?.toString() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { label(g.getChildAt(it)) } }
        for (g in 0 until adapter.groupCount) {
            for (c in 0 until adapter.getChildrenCount(g)) {
                // Each child row is built anew, with a null convert view and not expanded, and the
                // first matching label across all groups is returned.
                label(adapter.getChildView(g, c, false, null, list))?.let { return it }
            }
        }
        return null
    }
}
