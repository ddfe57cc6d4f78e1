package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout-v21 variant of fragment_place_order, which holds the same views as the
 * default one.
 */
public class FragmentPlaceOrderV21Binding extends FragmentPlaceOrderBinding {
    public FragmentPlaceOrderV21Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
