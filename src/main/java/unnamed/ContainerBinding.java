/*
 * Binds an instrument-header layout to an InstrumentHeaderViewModel through Android data binding.
 * The binding watches three ObservableField<String> values of the view model. A change in any of
 * them, a new view model, or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock, re-reads only the
 * fields whose bits are set, and writes them into three TextViews. The registration slot numbers
 * used in executeBindings must match the fieldId cases in onFieldChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.arhamshare.xts.R;

public class ContainerBinding extends ItemInstrumentHeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views with no binding expression to slots 4 to 8 of the array that
     * mapBindings fills; slots 0 to 3 hold the root and the three bound text views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.block_1, 5);
        sViewsWithIds.put(R.id.block_2, 6);
        sViewsWithIds.put(R.id.lbl_vertical_bar, 7);
        sViewsWithIds.put(R.id.divider1, 8);
    }
    // views
    public final ConstraintLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = -1;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding registers, matching slots 0 to 2 in
        // executeBindings; each cast relies on its slot holding the view type named.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[4]
                , (View) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
         , (View) bindings[7]

        );
        // Clears the view tags that mapBindings used to locate the bound views.
        this.txtTitle.setTag(null);
        this.txtSeries.setTag(null);
        this.txtExchangeSegment.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with only the full-rebind bit and schedules the first
        // bind.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1, so this is true even before invalidateAll runs; only
            // executeBindings resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, and every mask in executeBindings includes it, so all
            // three texts are recomputed; plain assignment is enough because this bit already
            // covers every field.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldIdentifier) {
        // fieldId is the slot passed to updateRegistration: 0 is the exchange segment field, 1 the
        // display name and 2 the series; any other id reports no change.
        switch (fieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldIdentifier);
            case 1 :
                return onChangeValue((ObservableField<String>) object, fieldIdentifier);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldIdentifier);
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<String> title, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Only fieldIdentifier 0, a whole-value change of the ObservableField, marks the slot
            // dirty; any other identifier returns false and schedules nothing.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeValue(ObservableField<String> value, int fieldIdentifier) {
        switch (fieldIdentifier) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldIdentifier) {
        switch (fieldIdentifier) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 forces all three fields to be re-read from the new model, and updateRegistration in
     * executeBindings then moves the listeners off the old model's fields.
     */
    public void setViewModel( InstrumentHeaderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 109 is the same variable id that setVariable accepts.
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change arriving while the
            // views are updated sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstrumentHeaderViewModel viewModel = this.mViewModel;
        // field value
        java.lang.String titleGet = null;
        java.lang.String seriesGet = null;
        java.lang.String exchangeSegmentGet = null;

        // Worked case: if only slot 1 fired, dirtyFlags is 0x2; 0x2 & 0x1a is nonzero while 0x2 &
        // 0x19 and 0x2 & 0x1c are zero, so only the display name is re-read and only txtTitle is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.exchangeSegment
                ObservableField<String> viewModelExchangeSegment = (viewModel != null) ? viewModel.getExchangeSegment() : null;
                updateRegistration(0, viewModelExchangeSegment);
                exchangeSegmentGet = (viewModelExchangeSegment != null) ? viewModelExchangeSegment.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.displayName
                ObservableField<String> viewModelDisplayName = (viewModel != null) ? viewModel.getDisplayName() : null;
                updateRegistration(1, viewModelDisplayName);
                // The title shown is the display name passed through
                // SettingsCache.getSegmentOrNull, not the raw value.
                titleGet = SettingsCache.getSegmentOrNull(viewModelDisplayName != null ? viewModelDisplayName.get() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.series
                ObservableField<String> viewModelSeries = (viewModel != null) ? viewModel.getSeries() : null;
                updateRegistration(2, viewModelSeries);
                seriesGet = (viewModelSeries != null) ? viewModelSeries.get() : null;
            }
        }
        // Each setText uses the same mask as its read above, so a text is written only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.txtTitle, titleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.txtSeries, seriesGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.txtExchangeSegment, exchangeSegmentGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (109 == variableId) {
            setViewModel((InstrumentHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
