// Stand-in for protobuf's lite map-field schema (obfuscated bj0, shaded copy); MapFieldSchemas only makes one.
package unnamed;

public class bj0 {
}
