// Stand-in for androidx.databinding (data-binding runtime): the base of every generated binding class; maps the layout's views, tracks observables and runs executeBindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A binding holds the views of one inflated layout. Subclasses store their variables with
 * setVariable, register the observables they read with updateRegistration, and write the views
 * in executeBindings; a change of a registered observable marks the binding dirty (onFieldChange)
 * and schedules a rebind on the main thread, and executePendingBindings rebinds at once.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * Which layouts a layout includes, by binding index; none of this app's layouts include
     * another binding layout, so every binding passes null.
     */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /** The outermost view of the layout. */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Sets a layout variable by its BR id.
     *
     * @return false when the layout has no variable with this id
     */
    public abstract boolean setVariable(int variableId, Object value);

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    /** Whether an expression is dirty and executeBindings has work to do. */
    public abstract boolean hasPendingBindings();

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    /**
     * Called when the observable registered under localFieldId changed.
     *
     * @return true when the change dirties an expression, so that a rebind is needed
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Rebinds now, on the calling thread, if anything is dirty. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules executePendingBindings on the main thread, once per batch of changes. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Marks the root (or each root) as belonging to this binding. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, this);
        }
    }

    /** The binding whose root is this view, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (sRootBindings) {
            return sRootBindings.get(view);
        }
    }

    /**
     * Listens to the observable (null stops listening) under localFieldId, replacing the one
     * registered there before.
     *
     * @return true when a different observable is now registered
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        return register(localFieldId, observable);
    }

    private boolean register(int localFieldId, Object observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            if (listener != null) {
                listener.unregister();
                mLocalFieldObservers[localFieldId] = null;
            }
            return false;
        }
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.unregister();
        }
        listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        listener.register();
        return true;
    }

    private void handleFieldChange(int localFieldId, Object sender, int fieldId) {
        if (onFieldChange(localFieldId, sender, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Walks the view tree from root and returns the views that the binding keeps, by index: the
     * root at 0, each view tagged "binding_N" at N, each view whose id viewsWithIds maps to N at N.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            // the root of another binding: its views belong to that binding
            return;
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && (tagString == null || tagString.startsWith("layout"))) {
            index = 0;
        } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
            try {
                index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
            } catch (NumberFormatException ignored) {
                index = -1;
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Inflates layoutId and binds it; used by the generated static inflate methods. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                bindingComponent instanceof DataBindingComponent ? (DataBindingComponent) bindingComponent : null);
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    /**
     * One registration of an observable under a local field id; holds the binding weakly so that
     * a long-lived model does not keep the views alive.
     */
    private static final class FieldListener {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Object target;
        private Observable.OnPropertyChangedCallback propertyCallback;
        private ObservableList.OnListChangedCallback<ObservableList<?>> listCallback;

        FieldListener(ViewDataBinding binding, int localFieldId, Object target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        private boolean changed(Object sender, int fieldId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                unregister();
                return false;
            }
            owner.handleFieldChange(localFieldId, sender, fieldId);
            return true;
        }

        @SuppressWarnings("unchecked")
        void register() {
            if (target instanceof Observable) {
                propertyCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        changed(sender, propertyId);
                    }
                };
                ((Observable) target).addOnPropertyChangedCallback(propertyCallback);
            } else if (target instanceof ObservableList) {
                listCallback = new ObservableList.OnListChangedCallback<ObservableList<?>>() {
                    @Override
                    public void onChanged(ObservableList<?> sender) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList<?> sender, int positionStart, int itemCount) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList<?> sender, int positionStart, int itemCount) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList<?> sender, int fromPosition, int toPosition,
                                                 int itemCount) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList<?> sender, int positionStart, int itemCount) {
                        changed(sender, 0);
                    }
                };
                ((ObservableList) target).addOnListChangedCallback(listCallback);
            }
        }

        @SuppressWarnings("unchecked")
        void unregister() {
            if (propertyCallback != null) {
                ((Observable) target).removeOnPropertyChangedCallback(propertyCallback);
                propertyCallback = null;
            }
            if (listCallback != null) {
                ((ObservableList) target).removeOnListChangedCallback(listCallback);
                listCallback = null;
            }
        }
    }
}
