// Stand-in for the Play services result callback type (obfuscated bb0, play-services-base internals) that RemoteExceptionHandler is told completions on; no members are used.
package unnamed;

public interface bb0 {
}
