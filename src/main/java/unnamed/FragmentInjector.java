package unnamed;

public interface FragmentInjector extends an4<OrderModifyFragment> {
    abstract class Builder extends an4.a<OrderModifyFragment> {
    }
}
