/*
 * Represents one fixed release, 1.9.0, packed into a single int code, so ordering, equality and
 * hashing all reduce to integer operations on that code. CURRENT holds a shared instance.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class ReleaseVersion implements Comparable {
    public final int code;
    public static final ReleaseVersion CURRENT = new ReleaseVersion();

    public ReleaseVersion() {
        // each component must lie within 0..255
        if (1 > new IntRange(0, 255).getLast() || 9 > new IntRange(0, 255).getLast() || new IntRange(0, 255).getLast() < 0) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.0");
        }
        // (1 << 16) | (9 << 8) | 0
        this.code = 67840;
    }

    @Override
    public final int compareTo(Object obj) {
        ReleaseVersion releaseVersion = (ReleaseVersion) obj;
        Intrinsics.checkNotNullParameter(releaseVersion, "other");
        // Subtraction cannot overflow, since codes are packed bytes far below Integer.MAX_VALUE.
        // The only constructor stores 67840, so any two instances compare as 0.
        return this.code - releaseVersion.code;
    }

    @Override
    public final boolean equals(Object obj) {
        ReleaseVersion releaseVersion;
        if (this == obj) {
            return true;
        }
        // Any non-ReleaseVersion, null included, becomes null here and yields false.
        if (obj instanceof ReleaseVersion) {
            releaseVersion = (ReleaseVersion) obj;
        } else {
            releaseVersion = null;
        }
        if (releaseVersion == null) {
            return false;
        }
        if (this.code != releaseVersion.code) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // The text is fixed and matches the packed components 1, 9 and 0 of code.
        return "1.9.0";
    }
}
