/*
 * A single shared InstanceParser with no instance state; parse hands the DependencyProvider
 * straight to ParsedInstanceFactory.create.
 */
package unnamed;

public final class ParserSingleton implements InstanceParser {

    public static final ParserSingleton INSTANCE = new ParserSingleton();

    public static InstanceParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(DependencyProvider dependencyProvider) {
        return ParsedInstanceFactory.create(dependencyProvider);
    }

}
