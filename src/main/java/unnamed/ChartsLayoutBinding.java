/*
 * Binds the chart screen's inflated layout to the view fields of IxveVioBinding without any
 * binding expressions. mapBindings collects the views once and the constructor passes them to the
 * superclass; no data reaches the views through this class. The dirty flag is still kept so the
 * framework sees one pending pass after construction, which executeBindings ends by clearing it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;
import com.ixvevio.charting.visuals.IxveVioSurface;

public class ChartsLayoutBinding extends IxveVioBinding {

    // Bit set of bindings that still have to be executed
    public long mDirtyFlags = -1;


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from these ids; slot 0 is the root CoordinatorLayout, found by its tag
        // and cleared in the constructor.
        sViewsWithIds.put(R.id.txtNoDataAvail, 1);
        sViewsWithIds.put(R.id.priceChart, 2);
        sViewsWithIds.put(R.id.sicChartLayout, 3);
        sViewsWithIds.put(R.id.macdChart, 4);
        sViewsWithIds.put(R.id.rsiChart, 5);
        sViewsWithIds.put(R.id.volumeChart, 6);
    }



    public ChartsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ChartsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, and onFieldChange returns false for any
        // call. The arguments follow the superclass constructor order, not slot order.
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[0]
                , (IxveVioSurface) bindings[4]
                , (IxveVioSurface) bindings[2]
                , (IxveVioSurface) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[1]
                , (IxveVioSurface) bindings[6]
        );
        this.chartFragmentContainer.setTag(null);
        setRootTag(root);

        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is used here. Setting it makes hasPendingBindings report true until the
            // next executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts variable id 88 and reports it as set; any other id returns false.
        if (88 == variableId) {
            setViewModel((QuotePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(QuotePresenter model) {
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
