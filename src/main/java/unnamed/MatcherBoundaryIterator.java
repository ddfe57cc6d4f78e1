/*
 * BoundaryIterator that locates match boundaries through the matcher held by a MatcherRegexMatch.
 * findStart searches from an index and returns the match start, or -1 when nothing matches.
 * findEnd reports the end of that last match, so it is only meaningful after a successful
 * findStart.
 */
package unnamed;

public final class MatcherBoundaryIterator extends BoundaryIterator {
    public final RegexMatch matcher;

    public MatcherBoundaryIterator(BoundarySource source, BoundaryOptions options, CharSequence input, RegexMatch matcher) {
        super(options, input);
        this.matcher = matcher;
    }

    @Override
    public final int findStart(int index) {
        if (((MatcherRegexMatch) this.matcher).matcher.find(index)) {
            return ((MatcherRegexMatch) this.matcher).matcher.start();
        }
        return -1;
    }

    @Override
    public final int findEnd(int index) {
        return ((MatcherRegexMatch) this.matcher).matcher.end();
    }
}
