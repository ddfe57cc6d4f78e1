/*
 * Combines na2 and y92 into one type and declares no members of its own.
 */
package unnamed;

public interface ServiceContract extends na2, y92 {
}
