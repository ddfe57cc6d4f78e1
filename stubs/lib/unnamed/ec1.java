// Stand-in for the phenotype flag factory a flag is made by (obfuscated ec1, play-services-measurement, not served); no members are used.
package unnamed;

public class ec1 {
}
