/*
 * Parses dotted numeric version strings, orders them part by part as integers and keeps the
 * original text for display. equals and hashCode follow compareTo, so versions that differ only in
 * trailing zero parts are equal and hash alike.
 */
package kr.co.evvavel.ive.Utils;

import java.util.Arrays;

/**
 * A dotted version such as "1.2.10", compared part by part as numbers; a missing part counts as 0,
 * so "1.2" equals "1.2.0".
 */
public class Version implements Comparable<Version> {

    private final String version;
    private final int[] parts;

    public Version(String version) {
        // Rejects empty parts, signs and letters such as "1..2", "v1" or "1.2-beta"; a part too
        // big for int still fails in parseInt with a NumberFormatException, itself an
        // IllegalArgumentException.
        if (version == null || !version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        this.version = version;
        this.parts = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    @Override
    public int compareTo(Version that) {
        int length = Math.max(parts.length, that.parts.length);
        for (int i = 0; i < length; i++) {
            // For "1.2.10" against "1.2.9", 10 is compared with 9 as numbers and the result is
            // positive, where string order would put "1.2.10" first.
            int thisPart = i < parts.length ? parts[i] : 0;
            int thatPart = i < that.parts.length ? that.parts[i] : 0;
            if (thisPart != thatPart) {
                return Integer.compare(thisPart, thatPart);
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof Version && compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        int length = parts.length;
        // Trailing zeros are dropped so "1.2" and "1.2.0" hash the same, as equals requires.
        while (length > 0 && parts[length - 1] == 0) {
            length--;
        }
        return Arrays.hashCode(Arrays.copyOf(parts, length));
    }

    @Override
    public String toString() {
        return version;
    }
}
