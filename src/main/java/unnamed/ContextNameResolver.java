/*
 * Singleton adapter that casts the component it receives to Context and returns the string
 * FirebaseCommonRegistrar.a computes from it.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;

public final class ContextNameResolver implements wm2.a {

    public static final ContextNameResolver INSTANCE = new ContextNameResolver();

    public static wm2.a getInstance() {
        return INSTANCE;
    }

    @Override
    public String a(Object component) {
        // A component that is not a Context throws ClassCastException here.
        return FirebaseCommonRegistrar.a((Context) component);
    }
}
