// Stand-in for an obfuscated Play services image-source type (wh0, not served) that ImageTarget takes but does not read.
package unnamed;

public class wh0 {
}
