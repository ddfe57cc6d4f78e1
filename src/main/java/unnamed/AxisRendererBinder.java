/*
 * Static helper that hands an AuthorizationViewModel to a SellAuthorizationFragment through
 * setViewModel.
 */
package unnamed;

public final class AxisRendererBinder {
    public static void bind(SellAuthorizationFragment token, AuthorizationViewModel viewModel) {
        token.setViewModel(viewModel);
    }
}
