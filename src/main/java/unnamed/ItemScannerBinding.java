/*
 * Binds a scanner card: the root card, an icon and the name text view are resolved once, and a
 * ScannerHolder is supplied through setHolder or setVariable. executeBindings subscribes to the
 * holder's results ObservableField and copies its value into txtScannerName. After that, a change
 * to that field marks the binding dirty through onFieldChange and rebinds it automatically.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class ItemScannerBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.txtScannerName, 2);
    }
    public final CardView scannerCard;
    public final IconTextView icon;
    public final TextView txtScannerName;
    protected ScannerHolder mHolder;
    /**
     * Bit 0x1 means the results field changed, 0x2 means the holder was replaced, and 0x4 means a
     * full invalidation.
     */
    public long mDirtyFlags = -1L;

    public ItemScannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the results observable registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        this.scannerCard = (CardView) bindings[0];
        this.icon = (IconTextView) bindings[1];
        this.txtScannerName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (33 == variableId) {
            setHolder((ScannerHolder) variable);
            return true;
        }
        return false;
    }

    public void setHolder(ScannerHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public ScannerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the results registration and field id 0 means the whole value changed;
        // returning true makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        ScannerHolder holder = this.mHolder;
        // For example, a results change sets 0x1, setHolder sets 0x2 and invalidateAll sets 0x4;
        // each falls within mask 0x7, so any of them rereads results and rewrites the text.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableField<String> results = holder != null ? holder.getResults() : null;
            // updateRegistration moves the slot-0 listener to the current holder's field and drops
            // the previous one; with a null holder the slot is cleared.
            updateRegistration(0, results);
            TextViewBindingAdapter.setText(this.txtScannerName, results != null ? results.get() : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static ItemScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_scanner, root, attachToRoot, null);
    }
}
