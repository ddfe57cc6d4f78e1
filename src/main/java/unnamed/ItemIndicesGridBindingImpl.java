/*
 * Binds an IndexItemViewModel into the grid's four text views. A new model or invalidateAll sets
 * bits that refresh all four, while a change in one observed field sets only its own bit, so
 * executeBindings touches only that view. Each refresh moves the field listener to the current
 * model. The price and percent change views also get a text color from ThemeUtils, computed from
 * the same value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public class ItemIndicesGridBindingImpl extends ItemIndicesGridBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtFirstLabel, 1);
        sViewsWithIds.put(R.id.txtSecondLabel, 2);
        sViewsWithIds.put(R.id.txtPriceValue, 3);
        sViewsWithIds.put(R.id.txtChangePercent, 4);
    }
    /**
     * Bits 0 to 3 track the first label, second label, price and percent change fields; 0x10 marks
     * a new model and 0x20 comes from invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemIndicesGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four text views at 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemIndicesGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (37 == variableId) {
            setItemViewModel((IndexItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel(IndexItemViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized (this) {
            // 0x10 is in every mask that executeBindings tests, so a new model refreshes all four
            // views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField reports on set. With
        // localFieldId 3 this sets 1 << 3 = 0x8, which only the 0x38 mask in executeBindings
        // matches.
        if (localFieldId < 4 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed in one locked step, so a field change during the pass leaves a
        // fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        IndexItemViewModel itemViewModel = this.mItemViewModel;
        // Example: after invalidateAll the flags are 0x20, and 0x20 is in 0x31, 0x32, 0x34 and
        // 0x38, so all four branches run.
        if ((dirtyFlags & 0x31L) != 0L) {
            ObservableField<String> field0 = itemViewModel != null ? itemViewModel.getFirstLabel() : null;
            // Re-registering each time moves the listener to the field of whichever model is set;
            // a null field clears the slot 0 listener.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.txtFirstLabel, field0 != null ? field0.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            ObservableField<String> field1 = itemViewModel != null ? itemViewModel.getSecondLabel() : null;
            updateRegistration(1, field1);
            TextViewBindingAdapter.setText(this.txtSecondLabel, field1 != null ? field1.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            ObservableField<Double> field2 = itemViewModel != null ? itemViewModel.getPriceValue() : null;
            updateRegistration(2, field2);
            // A null model, field or value unboxes to 0.0, so both the color and the text are then
            // computed from zero.
            double value2 = ViewDataBinding.safeUnbox(field2 != null ? field2.get() : null);
            this.txtPriceValue.setTextColor(ThemeUtils.getColorForValue(value2));
            TextViewBindingAdapter.setText(this.txtPriceValue, ThemeUtils.formatPrice(String.valueOf(value2), (double) AppConfig.getEnvironment()));
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            ObservableField<Double> field3 = itemViewModel != null ? itemViewModel.getChangePercent() : null;
            updateRegistration(3, field3);
            double value3 = ViewDataBinding.safeUnbox(field3 != null ? field3.get() : null);
            this.txtChangePercent.setTextColor(ThemeUtils.getColorForValue(value3));
            TextViewBindingAdapter.setText(this.txtChangePercent, ThemeUtils.formatPrice(String.valueOf(value3), (double) AppConfig.getEnvironment()));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because the 0x20 bit alone already selects every branch.
            mDirtyFlags = 0x20L;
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
