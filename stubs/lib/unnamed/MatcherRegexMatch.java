// Stand-in for Guava's java.util.regex-backed matcher (shaded copy): wraps one Matcher.
package unnamed;

import java.util.regex.Matcher;

public final class MatcherRegexMatch extends RegexMatch {
    public final Matcher matcher;

    public MatcherRegexMatch(Matcher matcher) {
        this.matcher = matcher;
    }
}
