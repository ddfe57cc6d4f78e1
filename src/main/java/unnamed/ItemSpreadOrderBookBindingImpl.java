/*
 * Concrete binding of the spread order book row: it shows a BroadcastMessageHolder's timestamp as
 * a date plus a time, and its message. Dirty bits track what changed: bit 0 the timestamp field,
 * bit 1 the message field, bit 2 the view model, bit 3 a full invalidate. setViewModel and
 * onFieldChange set bits and request a rebind, and executeBindings takes and clears them under the
 * lock, then redraws only the views whose bits are set.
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

public class ItemSpreadOrderBookBindingImpl extends ItemSpreadOrderBookBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtMessage, 2);
    }
    public long mDirtyFlags = -1L;

    public ItemSpreadOrderBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemSpreadOrderBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, slot 0 for the timestamp and slot 1 for the message.
        super(bindingComponent, root, 2
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 109 is the only variable id handled; any other id returns false and leaves the binding
        // unchanged.
        if (109 == variableId) {
            setViewModel((BroadcastMessageHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BroadcastMessageHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 alone redraws both views, because both masks in executeBindings, 0xd and 0xe,
            // include it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the two registered fields count, and only for a whole-object change (field id 0);
        // the local field number picks the bit, so a timestamp change sets 0x1 and a message
        // change sets 0x2.
        if (localFieldId < 2 && fieldId == 0) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BroadcastMessageHolder viewModel = this.mViewModel;
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> field0 = viewModel != null ? viewModel.getExchangeTimeStamp() : null;
            // Registering slot 0 moves the observation to the current view model's timestamp
            // field, or drops it when there is no view model.
            updateRegistration(0, field0);
            String stamp = field0 != null ? field0.get() : null;
            // The segment field is read here but never registered, so a change to it alone does
            // not redraw the time; a null timestamp clears the text.
            TextViewBindingAdapter.setText(this.txtTime, stamp != null ? ThemeUtils.formatDate(stamp, viewModel.getExchangeSegment().get())
                    + " " + ThemeUtils.formatTime(stamp, viewModel.getExchangeSegment().get()) : null);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> field1 = viewModel != null ? viewModel.getBroadcastMessage() : null;
            updateRegistration(1, field1);
            TextViewBindingAdapter.setText(this.txtMessage, field1 != null ? field1.get() : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks, so a full rebind sets both views.
            mDirtyFlags = 0x8L;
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
