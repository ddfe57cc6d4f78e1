package unnamed;

/**
 * Holder fixed to GttOrderBookFragment. ListenerAdapter fixes the same type on the base contract.
 */
public interface ListenerSource extends Holder<GttOrderBookFragment> {

  abstract class ListenerAdapter extends Holder.ProviderContractBase<GttOrderBookFragment> {}
}
