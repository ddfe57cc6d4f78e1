/*
 * Shows the splash progress bar only while the GuestLoginPresenter's loading flag is true. Three
 * dirty bits drive a rebind: 0x1 when the observed loading flag changes, 0x2 when a new presenter
 * is set, and 0x4 from invalidateAll. executeBindings takes and clears the bits, re-registers the
 * current presenter's loading flag and sets the bar's visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashBindingImpl extends SplashBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Child views with ids get binding slots 2 to 7. Slot 0 is the root and slot 1 is the
        // progress bar, which has no entry here.
        sViewsWithIds.put(R.id.gifImageView, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.block_110, 4);
        sViewsWithIds.put(R.id.txtPoweredBy, 5);
        sViewsWithIds.put(R.id.txtSolnoNex, 6);
        sViewsWithIds.put(R.id.txtAppVersion, 7);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x4.
     */
    public long mDirtyFlags = -1L;
    public SplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (GifImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ContentLoadingProgressBar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            );
        // Tags on the root and the progress bar are cleared after mapping, and setRootTag then
        // ties the root to this binding.
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 98 is taken, as the presenter; any other id returns false and changes
        // nothing.
        if (98 != variableId) {
            variableSet = false;
        } else {
            setViewModel((GuestLoginPresenter) variable);
        }
        return variableSet;
    }
    public void setViewModel(GuestLoginPresenter Presenter) {
        this.mViewModel = Presenter;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read the new presenter's loading flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(ObservableBoolean LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only field id 0 from the registered loading flag sets bit 0x1; returning
                    // true lets the framework schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving mid-bind sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        BaseViewModel LiveData = mViewModel;
        ObservableBoolean viewModelLoading = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (LiveData != null) {
                viewModelLoading = LiveData.getLoading();
            }
            // Slot 0 follows the current presenter's flag, and the listener is dropped when there
            // is no presenter.
            updateRegistration(0, viewModelLoading);
            boolean ViewModelLoadingInt1ViewVISIBLEInt0Viewgone = false;
            if (viewModelLoading != null) {
                ViewModelLoadingInt1ViewVISIBLEInt0Viewgone = viewModelLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelLoadingInt1ViewVISIBLEInt0Viewgone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Example: loading true gives VISIBLE, while loading false or no presenter gives GONE.
            viewModelLoadingViewVISIBLEViewGONE = ViewModelLoadingInt1ViewVISIBLEInt0Viewgone ?
                    View.VISIBLE :
                    View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: earlier bits are replaced, and 0x4 alone still passes the 0x7
            // test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
