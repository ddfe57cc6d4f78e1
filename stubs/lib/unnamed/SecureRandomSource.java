// Stand-in for Tink's ECIES DEM helper type (shaded copy), passed to EcPublicKeyHolder; the holder keeps nothing of it.
package unnamed;

public interface SecureRandomSource {
}
