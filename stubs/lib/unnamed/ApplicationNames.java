// Stand-in for the phenotype flag-source naming (play-services-measurement, not served): the source name of a package's flags.
package unnamed;

public final class ApplicationNames {
    private ApplicationNames() {
    }

    public static String forPackage(String packageName) {
        return packageName;
    }
}
