/*
 * Member-injection helper that assigns a GuestLoginPresenter to the splashViewModel field of
 * SplashActivity.
 */
package unnamed;

import com.solnonex.xts.view.splash.SplashActivity;

public final class SplashActivityInjector {

    public static void injectViewModel(SplashActivity instance, GuestLoginPresenter viewModel) {
        instance.splashViewModel = viewModel;
    }
}
