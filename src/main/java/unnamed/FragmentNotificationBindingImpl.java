/*
 * Binds the notification layout's horizontal RecyclerView to the notification list of a
 * NotificationViewModel. The view model arrives through setVariable (ID 59) or setViewModel, and
 * the list is watched as local field 0. Both a new view model and a change in the list request a
 * rebind. executeBindings then fetches the current list, re-registers on it and passes it to
 * bindItems.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.arhamshare.xts.R;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerHorizontalView, 1);
    }
    protected NotificationViewModel mViewModel;
    /**
     * Bits: 0x1 new view model, 0x2 full refresh, 0x4 list changed. executeBindings does not test
     * them and rebinds the list whenever it runs.
     */
    public long mDirtyFlags = -1L;

    public FragmentNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped; slot 1 holds the RecyclerView, per the ID table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the observed list its slot 0.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (59 == variableId) {
            setViewModel((NotificationViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(NotificationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public NotificationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's list: a change rebinds it to the list's adapter.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        NotificationViewModel viewModel = mViewModel;
        // A null view model yields a null list, which still goes to updateRegistration and
        // bindItems.
        androidx.databinding.ObservableList<?> items = viewModel != null ? viewModel.getNotificationItems() : null;
        // Re-registering on each bind moves the listener from any old list to the current one, so
        // changes to a replaced list stop triggering rebinds.
        updateRegistration(0, items);
        TextBindingAdapters.bindItems(this.recyclerHorizontalView, items);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
