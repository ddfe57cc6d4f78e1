/*
 * Binds one option-chain row: the root and six mapped views (a click area, checkbox and quantity
 * for each of the CE and PE sides) are resolved once, and an OptionChain is supplied through
 * setChain or setVariable. Setting a chain marks the binding dirty and requests a rebind.
 * executeBindings then writes the chain's CE last price, strike price and PE last price into three
 * views. It finds those views by id on every pass because their ids are not in the mapped set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.optionChain.OptionChain;

public class ItemOptionsChainBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ceClickArea, 1);
        sViewsWithIds.put(R.id.checkboxCE, 2);
        sViewsWithIds.put(R.id.qtyOfCE, 3);
        sViewsWithIds.put(R.id.peClickArea, 4);
        sViewsWithIds.put(R.id.checkboxPE, 5);
        sViewsWithIds.put(R.id.qtyOfPE, 6);
    }
    public final ConstraintLayout rowLayout;
    public final ConstraintLayout ceClickArea;
    public final CheckBox checkboxCE;
    public final TextView qtyOfCE;
    public final ConstraintLayout peClickArea;
    public final CheckBox checkboxPE;
    public final TextView qtyOfPE;
    protected OptionChain mChain;
    public long mDirtyFlags = -1L;

    public ItemOptionsChainBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 slots are index 0 for the root, stored as rowLayout, and 1 to 6 following the id
        // map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemOptionsChainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing inside the chain is watched, so changes within an
        // OptionChain show only after setChain or invalidateAll.
        super(bindingComponent, root, 0);
        this.rowLayout = (ConstraintLayout) bindings[0];
        this.ceClickArea = (ConstraintLayout) bindings[1];
        this.checkboxCE = (CheckBox) bindings[2];
        this.qtyOfCE = (TextView) bindings[3];
        this.peClickArea = (ConstraintLayout) bindings[4];
        this.checkboxPE = (CheckBox) bindings[5];
        this.qtyOfPE = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 16 is accepted; anything else returns false.
        if (16 == variableId) {
            setChain((OptionChain) variable);
            return true;
        }
        return false;
    }

    public void setChain(OptionChain chain) {
        this.mChain = chain;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public OptionChain getChain() {
        return mChain;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before mChain is read, so a setChain arriving during this pass
            // sets them again and its requestRebind schedules another pass.
            mDirtyFlags = 0L;
        }
        // The row shows the chain's strike and the last prices of its CE and PE sides.
        OptionChain chain = mChain;
        // A null chain writes nothing, so the three views keep the text from the previous chain.
        if (chain != null) {
            ((TextView) getRoot().findViewById(R.id.ltpOfCE)).setText(chain.getLtpOfCE());
            ((TextView) getRoot().findViewById(R.id.strikePriceOfChain)).setText(chain.getStrikePrice());
            ((TextView) getRoot().findViewById(R.id.ltpOfPE)).setText(chain.getLtpOfPE());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate bit, distinct from the 0x1 that setChain sets; executeBindings
            // ignores which bit is set and rewrites all three views.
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

    public static ItemOptionsChainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_options_chain, root, attachToRoot, null);
    }
}
