/*
 * Sends every view, menu, title and action-bar call to a single AppCompatDelegate, which
 * getDelegate creates on first use. Each lifecycle override pairs the platform super call with the
 * matching delegate call, so the delegate sees the same events as the activity.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

/**
 * Routes the action bar, menu inflation, content views and lifecycle events through an
 * AppCompatDelegate, so a PreferenceActivity can use a Toolbar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
  /**
   * Stays null until the first getDelegate call, so code should read it through getDelegate rather
   * than directly.
   */
  public AppCompatDelegate delegate;

  public void setSupportActionBar(Toolbar paramToolbar) {
    getDelegate().setSupportActionBar(paramToolbar);
  }

  @Override
  public void addContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
    getDelegate().addContentView(paramView, paramLayoutParams);
  }

  public ActionBar getSupportActionBar() {
    return getDelegate().getSupportActionBar();
  }

  @Override
  public MenuInflater getMenuInflater() {
    return getDelegate().getMenuInflater();
  }

  @Override
  public void invalidateOptionsMenu() {
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration) {
    super.onConfigurationChanged(paramConfiguration);
    getDelegate().onConfigurationChanged(paramConfiguration);
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    // The view factory is installed and the delegate created before super.onCreate runs. This puts
    // AppCompat in place before the platform sets up or inflates any views.
    getDelegate().installViewFactory();
    getDelegate().onCreate(paramBundle);
    super.onCreate(paramBundle);
  }

  @Override
  public void onDestroy() {
    // The platform teardown runs first and the delegate's afterwards, which is the reverse of the
    // order in onCreate.
    super.onDestroy();
    getDelegate().onDestroy();
  }

  @Override
  public void onPostCreate(Bundle paramBundle) {
    super.onPostCreate(paramBundle);
    getDelegate().onPostCreate(paramBundle);
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
    getDelegate().onPostResume();
  }

  @Override
  public void onStop() {
    super.onStop();
    getDelegate().onStop();
  }

  @Override
  public void onTitleChanged(CharSequence paramCharSequence, int paramInt) {
    super.onTitleChanged(paramCharSequence, paramInt);
    // Forwards each title change to the delegate so that the support action bar or toolbar shows
    // it too.
    getDelegate().setTitle(paramCharSequence);
  }

  @Override
  public void setContentView(int paramInt) {
    getDelegate().setContentView(paramInt);
  }

  public final AppCompatDelegate getDelegate() {
    // Creation is lazy so that a delegate exists even when a view or menu call arrives before
    // onCreate. A null callback is passed to create.
    if (delegate == null) {
      delegate = AppCompatDelegate.create(this, null);
    }
    return delegate;
  }

  @Override
  public void setContentView(View paramView) {
    getDelegate().setContentView(paramView);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
    getDelegate().setContentView(paramView, paramLayoutParams);
  }
}
