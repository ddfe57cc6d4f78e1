/*
 * Concrete binding for an alert list layout that keeps its RecyclerView bound to the
 * AlertsPresenter's observable list. It passes AlertListBinding the root CoordinatorLayout, a
 * CardView with id emptyView, a noDataAvailable label, the RecyclerView and a SwipeRefreshLayout.
 * Setting the view model or invalidating schedules executeBindings. That method reads the current
 * list, registers a listener on it as local field 0 and hands it to TextBindingAdapters.bindItems.
 * Later changes to the list come back through onFieldChange and trigger another rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.arhamshare.xts.R;

public class FragmentAlertListBinding extends AlertListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.noDataAvailable, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
    }
    public long mDirtyFlags = -1L;

    public FragmentAlertListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentAlertListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 1 (emptyView) is
        // passed before slot 0 (the root). The 1 declares the single observable field that
        // executeBindings registers.
        super(bindingComponent, root, 1
                , (CardView) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setViewModel((AlertsPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(AlertsPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public AlertsPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's list: a change rebinds it to the list's adapter.
        if (localFieldId == 0) {
            synchronized (this) {
                // Bit 0x4 marks a changed list; returning true lets ViewDataBinding schedule the
                // rebind.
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
        // Whichever bits were set, each pass re-reads and rebinds the whole list.
        AlertsPresenter viewModel = mViewModel;
        // With no view model, items is null, and updateRegistration(0, null) drops any listener
        // left on a previous list.
        androidx.databinding.ObservableList<?> items = viewModel != null ? viewModel.getAlertDetailsList() : null;
        updateRegistration(0, items);
        TextBindingAdapters.bindItems(this.recyclerView, items);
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
