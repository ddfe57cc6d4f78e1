/*
 * Binds a FundHistoryViewModel's fund history list into the RecyclerView of a binding whose
 * superclass is AlertListBinding. mapBindings returns three slots: slot 0 is cast to
 * CoordinatorLayout, slot 1 holds the no-data TextView and slot 2 the RecyclerView, as set in
 * sViewsWithIds. setViewModel marks bit 0x1, notifies observers of id 101 and schedules a rebind.
 * executeBindings watches the list in slot 0 and passes it to TextBindingAdapters.bindItems, and
 * list changes come back through onFieldChange.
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

public class FragmentStatusBinding extends AlertListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noDataAvailable, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Only setViewModel writes this field; getViewModel and executeBindings read it.
     */
    protected FundHistoryViewModel mBoundViewModel;
    public long mDirtyFlags = -1L;

    public FragmentStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout supplies no card or swipe-refresh view, so null is passed for both; the
        // count 1 reserves the list's listener slot.
        super(bindingComponent, root, 1
                , (CardView) null
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 101 is the only one accepted; the cast requires a FundHistoryViewModel.
        if (101 == variableId) {
            setViewModel((FundHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(FundHistoryViewModel viewModel) {
        this.mBoundViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    public FundHistoryViewModel getViewModel() {
        return mBoundViewModel;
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
        FundHistoryViewModel viewModel = mBoundViewModel;
        androidx.databinding.ObservableList<?> items = viewModel != null ? viewModel.getFundHistoryList() : null;
        updateRegistration(0, items);
        // recyclerView is the parent's field, whose view was passed up as bindings[2]; this pass
        // leaves the noDataAvailable view untouched.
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
