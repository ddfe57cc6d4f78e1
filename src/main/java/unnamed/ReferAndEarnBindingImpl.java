/*
 * Data binding for a refer-and-earn screen with no bound expressions. It maps 27 views and passes
 * them to ReferAndEarnBinding, and its binding cycle only tracks and clears the dirty state.
 * setVariable accepts id 80, but setViewModel does nothing with the value and onFieldChange never
 * reports a change. So the view model never updates any view, and the class only meets the
 * ViewDataBinding contract.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;
import com.google.android.material.textfield.TextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;

public class ReferAndEarnBindingImpl extends ReferAndEarnBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids mapped to their slots in the view array. Slots 0 and 1 are missing because the
     * root and the content layout are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 2 means a full rebind is pending and 0 means nothing is pending.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.block_3, 2);
        sparseIntArray.put(R.id.block, 3);
        sparseIntArray.put(R.id.referNEarnScrollView, 4);
        sparseIntArray.put(R.id.block_1, 5);
        sparseIntArray.put(R.id.txtTitleReferEarn, 6);
        sparseIntArray.put(R.id.block_2, 7);
        sparseIntArray.put(R.id.iconNameNumReferEarn, 8);
        sparseIntArray.put(R.id.editTextNameNumReferEarn, 9);
        sparseIntArray.put(R.id.editNameReferEarn, 10);
        sparseIntArray.put(R.id.iconMobileNumReferEarn, 11);
        sparseIntArray.put(R.id.editTextMobileNumReferEarn, 12);
        sparseIntArray.put(R.id.editMobileNumReferEarn, 13);
        sparseIntArray.put(R.id.txtOrReferEar, 14);
        sparseIntArray.put(R.id.iconEmailReferEarn, 15);
        sparseIntArray.put(R.id.editTextEmailReferEarn, 16);
        sparseIntArray.put(R.id.editEmailReferEarn, 17);
        sparseIntArray.put(R.id.btnReferAndEarn, 18);
        sparseIntArray.put(R.id.view1, 19);
        sparseIntArray.put(R.id.txtOr, 20);
        sparseIntArray.put(R.id.view2, 21);
        sparseIntArray.put(R.id.imgLinkCopy, 22);
        sparseIntArray.put(R.id.imgWhatsapp, 23);
        sparseIntArray.put(R.id.imgFacebook, 24);
        sparseIntArray.put(R.id.imgEmail, 25);
        sparseIntArray.put(R.id.imgShare, 26);
    }

    public ReferAndEarnBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 27 slots, one more than the highest index in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so executing only clears the flags, which makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A pending state is still recorded, so hasPendingBindings reports true until the
            // requested rebind runs.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Any variable id other than 80 is reported as not handled.
        if (80 != i) {
            return false;
        }
        setViewModel((ReferAndEarnViewModel) obj);
        return true;
    }

    public ReferAndEarnBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 0 declares no observable fields, which fits onFieldChange always returning false.
        // Each cast must match the slot given in sViewsWithIds.
        super(bindingComponent, view, 0, (ConstraintLayout) objArr[3], (ConstraintLayout) objArr[1], (ConstraintLayout) objArr[5], (ConstraintLayout) objArr[7], (View) objArr[2], (Button) objArr[18], (CoordinatorLayout) objArr[0], (EditText) objArr[17], (EditText) objArr[13], (EditText) objArr[10], (TextInputLayout) objArr[16], (TextInputLayout) objArr[12], (TextInputLayout) objArr[9], (IconTextView) objArr[15], (ImageView) objArr[11], (IconTextView) objArr[8], (ImageView) objArr[25], (ImageView) objArr[24], (ImageView) objArr[22], (ImageView) objArr[26], (ImageView) objArr[23], (NestedScrollView) objArr[4], (TextView) objArr[20], (TextView) objArr[14], (TextView) objArr[6], (View) objArr[19], (View) objArr[21]);
        // -1 marks everything dirty until invalidateAll replaces it with 2.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Clearing the tags on the two tagged views stops the binding tags from being treated as
        // real view tags.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(ReferAndEarnViewModel referAndEarnViewModel) {
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
