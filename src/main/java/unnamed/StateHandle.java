/*
 * Keeps a string-keyed map of screen state and takes part in SavedStateRegistry. Its provider
 * writes the map into a Bundle as parallel key and value lists. restore rebuilds a map from a
 * Bundle of defaults and that saved Bundle. Entries from the saved Bundle override defaults with
 * the same key.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StateHandle {

    public final Map<String, Object> values;
    /**
     * The map is read when saveState runs, not when the provider is created, so the bundle
     * reflects the latest values.
     */
    public final SavedStateRegistry.SavedStateProvider savedStateProvider = new SavedStateRegistry.SavedStateProvider() {
        @Override
        public Bundle saveState() {
            Set<String> keySet = StateHandle.this.values.keySet();
            ArrayList arrayList = new ArrayList<>(keySet.size());
            ArrayList arrayList2 = new ArrayList<>(arrayList.size());
            // One pass over the key set fills both lists, so index i of "values" always belongs to
            // index i of "keys".
            for (String str : keySet) {
                arrayList.add(str);
                arrayList2.add(StateHandle.this.values.get(str));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("keys", arrayList);
            bundle.putParcelableArrayList("values", arrayList2);
            return bundle;
        }
    };

    // Primitive class literals loaded at class initialization; the locals are unused.
    static {
        Class<Boolean> booleanType = boolean.class;
        Class<Double> doubleType = double.class;
        Class<Integer> intType = int.class;
        Class<Long> longType = long.class;
        Class<Byte> byteType = byte.class;
        Class<Character> charType = char.class;
        Class<Float> floatType = float.class;
        Class<Short> shortType = short.class;
        if (Build.VERSION.SDK_INT < 21) {
            Class<Integer> legacyIntType = int.class;
        }
        if (Build.VERSION.SDK_INT < 21) {
            Class<Integer> legacyIntType = int.class;
        }
    }

    public StateHandle(Map<String, Object> map) {
        new HashMap<>();
        // The map is copied into a new HashMap, so later changes to the caller's map do not reach
        // this handle.
        this.values = new HashMap<>(map);
    }

    public static StateHandle restore(Bundle bundle, Bundle bundle2) {
        // With no defaults and no saved state, the result is an empty handle.
        if (bundle == null && bundle2 == null) {
            return new StateHandle();
        }
        HashMap hashMap = new HashMap();
        if (bundle2 != null) {
            for (String str : bundle2.keySet()) {
                hashMap.put(str, bundle2.get(str));
            }
        }
        // Without saved state, only the defaults are used.
        if (bundle == null) {
            return new StateHandle(hashMap);
        }
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("keys");
        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList("values");
        // Both lists must exist and have the same length, since they are paired by index.
        if (parcelableArrayList == null || parcelableArrayList2 == null || parcelableArrayList.size() != parcelableArrayList2.size()) {
            throw new IllegalStateException("Invalid bundle passed as restored state");
        }
        for (int i = 0; i < parcelableArrayList.size(); i++) {
            // Saved entries go in after the defaults and override them. For example, defaults
            // {a:1,b:2} with keys [b] and values [5] give {a:1,b:5}.
            hashMap.put((String) parcelableArrayList.get(i), parcelableArrayList2.get(i));
        }
        return new StateHandle(hashMap);
    }

    public SavedStateRegistry.SavedStateProvider getSavedStateProvider() {
        return this.savedStateProvider;
    }

    public StateHandle() {
        new HashMap<>();
        this.values = new HashMap<>();
    }
}
