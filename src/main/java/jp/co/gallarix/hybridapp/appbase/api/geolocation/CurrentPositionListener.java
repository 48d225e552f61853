/*
 * Delivers at most one answer for a single position request: the first accept wins, whether it
 * brings a position or null.
 */
package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import android.location.Location;

import java.util.function.Consumer;

/**
 * Answers a one-shot request once: the position, or error 1002 when none came.
 */
public final class CurrentPositionListener implements Consumer<Location> {
    public final Geolocation geolocation;
    public final String callbackId;
    public boolean answered;

    public CurrentPositionListener(final Geolocation geolocation, final String callbackId) {
        this.geolocation = geolocation;
        this.callbackId = callbackId;
    }

    @Override
    public synchronized void accept(final Location location) {
        if (answered) {
            return;
        }
        answered = true;
        if (location == null) {
            geolocation.sendError(1002, callbackId);
            return;
        }
        geolocation.sendResult(callbackId, Geolocation.toPosition(location));
    }
}
