// Stand-in for Tink (shaded, obfuscated wu0): the stream-cipher base type a CipherBase makes for each key and counter.
package unnamed;

public abstract class wu0 {
}
