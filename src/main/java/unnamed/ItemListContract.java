package unnamed;

public interface ItemListContract extends an4<CompletedOrderFragment> {

    abstract class Base extends an4.a<CompletedOrderFragment> {
    }
}
