// Stand-in for an obfuscated firebase-auth service interface (y92, not served) that ServiceContract extends; no members are used.
package unnamed;

public interface y92 {
}
