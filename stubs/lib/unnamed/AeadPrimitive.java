// Stand-in for Tink's hybrid-encryption primitive type (shaded copy): the type an ECIES public-key holder is handed out as.
package unnamed;

public interface AeadPrimitive {
}
