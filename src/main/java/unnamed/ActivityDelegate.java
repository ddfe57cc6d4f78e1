/*
 * Abstract delegate that takes an activity's content-view, action bar, menu and lifecycle calls,
 * leaving almost all of them to subclasses. Its static side hands creation to AppCompatDelegate
 * and keeps a set of weak references to active delegates, guarded by delegateLock.
 * registerActiveDelegate removes a delegate's old entry before adding a new one, so registering
 * through it keeps one entry per delegate. Every removal also sweeps out entries whose delegate
 * has been collected.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {
   /**
    * Returned by getDefaultNightMode; nothing in this class writes it, so it stays -100 unless
    * outside code changes the public field.
    */
   public static int defaultLocalNightMode = -100;
   /**
    * Weak references keep registration from holding delegates in memory; entries cleared by the
    * collector are swept out in removeFromActiveDelegates.
    */
   public static final ArraySet<WeakReference<ActivityDelegate>> activeDelegates = new ArraySet<WeakReference<ActivityDelegate>>();
   public static final Object delegateLock = new Object();

   /**
    * Both create overloads return the library's AppCompatDelegate, not an instance of this class.
    */
   public static AppCompatDelegate create(Activity activity, AppCompatCallback callback) {
      return AppCompatDelegate.create(activity, callback);
   }

   public static AppCompatDelegate create(Dialog dialog, AppCompatCallback callback) {
      return AppCompatDelegate.create(dialog, callback);
   }

   /**
    * Despite its name, this only passes the flag to setCompatVectorFromResourcesEnabled; no night
    * mode is set.
    */
   public static void applySystemNightMode(boolean enabled) {
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
   }

   public static int getDefaultNightMode() {
      return defaultLocalNightMode;
   }

   /**
    * Removes through the iterator while iterating. Callers that already hold delegateLock can call
    * this, because Java monitors are reentrant.
    */
   public static void removeFromActiveDelegates(ActivityDelegate appCompatDelegate) {
      synchronized (delegateLock) {
         Iterator<WeakReference<ActivityDelegate>> iterator = activeDelegates.iterator();

         // drops the given delegate together with any cleared references
         while (iterator.hasNext()) {
            ActivityDelegate delegate = iterator.next().get();
            // An entry survives only if it points to a live delegate other than the one given.
            if (delegate != appCompatDelegate && delegate != null) {
               continue;
            }

            iterator.remove();
         }
      }
   }

   public static void unregister(ActivityDelegate appCompatDelegate) {
      synchronized (delegateLock) {
         removeFromActiveDelegates(appCompatDelegate);
      }
   }

   public abstract void addContentView(View view, ViewGroup.LayoutParams params);

   /**
    * Calls the hook and returns the same context unchanged.
    */
   public Context attachBaseContext(Context context) {
      this.attachContextInternal(context);
      return context;
   }

   @Deprecated
   public void attachContextInternal(Context context) {
   }

   public abstract <T extends View> T findViewById(int id);

   public abstract ActionBar getActionBarWrapper();

   /**
    * Always -100 in this base class; subclasses may override it.
    */
   public int getLocalNightMode() {
      return -100;
   }

   public abstract MenuInflater getMenuInflater();

   public abstract boolean requestFeature(int featureId);

   public abstract void setContentView(int layoutResId);

   public abstract void setContentView(View view);

   public abstract void setContentView(View view, ViewGroup.LayoutParams params);

   public abstract void setSupportActionBar(Toolbar toolbar);

   public abstract void setTitle(CharSequence title);

   public abstract ActionBarDrawerToggle.Delegate getActionBarDriver();

   public abstract void invalidateOptionsMenu();

   public abstract void ensureSubDecor();

   public abstract void onConfigurationChanged(Configuration newConfig);

   public abstract void onCreate(Bundle savedInstanceState);

   public abstract void onDestroy();

   public abstract void onPostCreate(Bundle savedInstanceState);

   public abstract void onPostResume();

   public abstract void onSaveInstanceState(Bundle outState);

   public abstract void onStart();

   public abstract void onStop();

   public void setLocalNightMode(int mode) {
   }

   /**
    * Removing first prevents a second entry for the same delegate and also clears out collected
    * ones.
    */
   public static void registerActiveDelegate(ActivityDelegate appCompatDelegate) {
      synchronized (delegateLock) {
         removeFromActiveDelegates(appCompatDelegate);
         activeDelegates.add(new WeakReference<ActivityDelegate>(appCompatDelegate));
      }
   }
}
