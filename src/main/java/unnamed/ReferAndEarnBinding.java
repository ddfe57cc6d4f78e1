/*
 * Exposes each view of one data-bound layout as a public final field, so screen code can reach the
 * views without looking them up. A concrete subclass resolves the views and hands them to the
 * single protected constructor. That constructor passes the component, root and observed-field
 * count to ViewDataBinding, then stores each view in the field of the same name. Because the
 * fields are final, they are set once there and never change afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class ReferAndEarnBinding extends ViewDataBinding {
    public final ConstraintLayout block;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    /**
     * Typed as a plain View rather than a layout class, so only View methods are available on it
     * without a cast.
     */
    public final View block3;
    public final Button btnReferAndEarn;
    public final CoordinatorLayout rootLayout;
    public final EditText editEmailReferEarn;
    public final EditText editMobileNumReferEarn;
    public final EditText editNameReferEarn;
    public final TextInputLayout editTextEmailReferEarn;
    public final TextInputLayout editTextMobileNumReferEarn;
    public final TextInputLayout editTextNameNumReferEarn;
    public final IconTextView iconEmailReferEarn;
    /**
     * This icon is an ImageView while the name and email icons are IconTextView. The subclass
     * casts each resolved view to the field's type, so a change of view type in the layout must be
     * matched here.
     */
    public final ImageView iconMobileNumReferEarn;
    public final IconTextView iconNameNumReferEarn;
    public final ImageView imgEmail;
    public final ImageView imgFacebook;
    public final ImageView imgLinkCopy;
    public final ImageView imgShare;
    public final ImageView imgWhatsapp;
    public final NestedScrollView referNEarnScrollView;
    public final TextView txtOr;
    public final TextView txtOrReferEar;
    public final TextView txtTitleReferEarn;
    public final View view1;
    public final View view2;

    /**
     * Many parameters share a type: four ConstraintLayouts, three EditTexts, three
     * TextInputLayouts and seven ImageViews. Swapping two arguments of the same type still
     * compiles but stores the wrong view in each field, so callers must keep this exact order.
     */
    protected ReferAndEarnBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block, ConstraintLayout contentLayout, ConstraintLayout block1, ConstraintLayout block2, View block3, Button btnReferAndEarn, CoordinatorLayout rootLayout, EditText editEmailReferEarn, EditText editMobileNumReferEarn, EditText editNameReferEarn, TextInputLayout editTextEmailReferEarn, TextInputLayout editTextMobileNumReferEarn, TextInputLayout editTextNameNumReferEarn, IconTextView iconEmailReferEarn, ImageView iconMobileNumReferEarn, IconTextView iconNameNumReferEarn, ImageView imgEmail, ImageView imgFacebook, ImageView imgLinkCopy, ImageView imgShare, ImageView imgWhatsapp, NestedScrollView referNEarnScrollView, TextView txtOr, TextView txtOrReferEar, TextView txtTitleReferEarn, View view1, View view2) {
        // Java requires this call first, so the base is set up before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.block = block;
        this.contentLayout = contentLayout;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.btnReferAndEarn = btnReferAndEarn;
        this.rootLayout = rootLayout;
        this.editEmailReferEarn = editEmailReferEarn;
        this.editMobileNumReferEarn = editMobileNumReferEarn;
        this.editNameReferEarn = editNameReferEarn;
        this.editTextEmailReferEarn = editTextEmailReferEarn;
        this.editTextMobileNumReferEarn = editTextMobileNumReferEarn;
        this.editTextNameNumReferEarn = editTextNameNumReferEarn;
        this.iconEmailReferEarn = iconEmailReferEarn;
        this.iconMobileNumReferEarn = iconMobileNumReferEarn;
        this.iconNameNumReferEarn = iconNameNumReferEarn;
        this.imgEmail = imgEmail;
        this.imgFacebook = imgFacebook;
        this.imgLinkCopy = imgLinkCopy;
        this.imgShare = imgShare;
        this.imgWhatsapp = imgWhatsapp;
        this.referNEarnScrollView = referNEarnScrollView;
        this.txtOr = txtOr;
        this.txtOrReferEar = txtOrReferEar;
        this.txtTitleReferEarn = txtTitleReferEarn;
        this.view1 = view1;
        this.view2 = view2;
    }
}
