// Stand-in for an obfuscated firebase-auth service interface (na2, not served) that ServiceContract extends; no members are used.
package unnamed;

public interface na2 {
}
