/*
 * The splash layout's binding base. It holds the eight views the layout exposes and a
 * GuestLoginPresenter variable, while SplashBindingImpl finds the views and pushes the presenter's
 * loading state into them. The views are fixed at construction, and the subclass's setViewModel
 * writes mViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import pl.droidsonroids.gif.GifImageView;

public abstract class SplashBinding extends ViewDataBinding {
    public final ConstraintLayout block110;
    public final CoordinatorLayout coordinatorLayout;
    public final GifImageView gifImageView;
    public final ImageView logo;
    public final ContentLoadingProgressBar progressBar;
    public final TextView txtAppVersion;
    public final TextView txtPoweredBy;
    public final ImageView txtSolnoNex;
    /**
     * Null until setViewModel runs; getViewModel returns it as it stands.
     */
    protected GuestLoginPresenter mViewModel;

    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block110, CoordinatorLayout coordinatorLayout, GifImageView gifImageView, ImageView logo, ContentLoadingProgressBar progressBar, TextView txtAppVersion, TextView txtPoweredBy, ImageView txtSolnoNex) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block110 = block110;
        this.coordinatorLayout = coordinatorLayout;
        this.gifImageView = gifImageView;
        this.logo = logo;
        this.progressBar = progressBar;
        this.txtAppVersion = txtAppVersion;
        this.txtPoweredBy = txtPoweredBy;
        this.txtSolnoNex = txtSolnoNex;
    }

    /**
     * The implementation stores the presenter, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(GuestLoginPresenter viewModel);

    public GuestLoginPresenter getViewModel() {
        return mViewModel;
    }
}
