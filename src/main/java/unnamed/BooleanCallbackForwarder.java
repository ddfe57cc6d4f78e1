/*
 * Forwards each boolean callback as message 1, with the value boxed as its object, through
 * obtainMessage and sendMessage on what g90.a returns for the owner.
 */
package unnamed;

public final class BooleanCallbackForwarder implements d90.a {
    public final g90 owner;

    public BooleanCallbackForwarder(g90 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(boolean z) {
        g90.a(owner).sendMessage(g90.a(owner).obtainMessage(1, Boolean.valueOf(z)));
    }
}
