/*
 * Implements the geolocation API over the platform LocationManager. One-shot requests and watches
 * get their own listeners, each with an optional timeout posted on a Handler for a given looper. A
 * watch is kept in watchListeners under its id until it stops. Positions go to the page as maps
 * built by toPosition, and failures as error codes such as 1002 when no position came.
 */
package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The constructor registers five page-callable methods, the first three as object-argument
 * methods, each handled by a GeolocationMethod told apart by its index 0 to 4.
 */
public final class Geolocation extends ApiExecutor {
    public final LocationManager locationManager;
    public CancellationSignal cancellationSignal;
    public CurrentPositionListener currentPositionListener;
    /**
     * Keyed by watch id; an entry is removed when its listener stops.
     */
    public final SparseArray<LocationUpdatesListener> watchListeners = new SparseArray<>();

    public Geolocation(final Context context) {
        super(context);
        locationManager = context.getSystemService(LocationManager.class);
        registerObjectArgsMethod("getCurrentPosition", new GeolocationMethod(this, 0));
        registerObjectArgsMethod("watchPosition", new GeolocationMethod(this, 1));
        registerObjectArgsMethod("clearWatch", new GeolocationMethod(this, 2));
        registerMethod("getPermissionState", new GeolocationMethod(this, 3));
        registerMethod("requestPermission", new GeolocationMethod(this, 4));
    }

    /**
     * 0 when fine or coarse location is granted, 4 when neither is but the manifest asks for one,
     * 1 otherwise.
     */
    public int getPermissionState() {
        // For example, having only coarse location granted still gives 0.
        if (hasAnyPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            return 0;
        }
        return getPermissionToRequest() != null ? 4 : 1;
    }

    /**
     * Fine location when the manifest asks for it, else coarse when it does, else null.
     */
    public String getPermissionToRequest() {
        // Fine is preferred when the manifest lists both.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
        if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return Manifest.permission.ACCESS_COARSE_LOCATION;
        }
        return null;
    }

    /**
     * {"coords":{"latitude","longitude","altitude","accuracy","heading","speed"},"timestamp"}
     */
    public static HashMap<String, Object> toPosition(final Location location) {
        final HashMap<String, Object> coords = new HashMap<>();
        coords.put("latitude", location.getLatitude());
        coords.put("longitude", location.getLongitude());
        coords.put("altitude", location.getAltitude());
        coords.put("accuracy", location.getAccuracy());
        // heading is the bearing, and timestamp is the fix time in milliseconds since the epoch,
        // as Location reports them.
        coords.put("heading", location.getBearing());
        coords.put("speed", location.getSpeed());
        final HashMap<String, Object> position = new HashMap<>();
        position.put("coords", coords);
        position.put("timestamp", location.getTime());
        return position;
    }

    /**
     * Sends the first position and stops; with none within the timeout (never for Long.MAX_VALUE)
     * it stops and sends error 1002.
     */
    public final class SingleUpdateListener implements LocationListener, Runnable {
        public final String callbackId;
        public final Handler handler;

        public SingleUpdateListener(final String callbackId, final Looper looper, final long timeout) {
            this.callbackId = callbackId;
            // The timeout runs on the given looper's thread.
            handler = new Handler(looper);
            // Long.MAX_VALUE means wait without limit, so no timer is posted.
            if (timeout != Long.MAX_VALUE) {
                handler.postDelayed(this, timeout);
            }
        }

        @Override
        public void onLocationChanged(final Location location) {
            // stop comes first so the timer cannot fire after a position and send a second answer.
            stop();
            sendResult(callbackId, toPosition(location));
        }

        @Override
        public void run() {
            // Removing updates here keeps a late position from answering after the error.
            stop();
            sendError(1002, callbackId);
        }

        public void stop() {
            handler.removeCallbacks(this);
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Sends each position to the page as a "watchPosition" callback. With no position within the
     * timeout (never for Long.MAX_VALUE) the watch stops and callbackId gets error 1002.
     */
    public final class LocationUpdatesListener implements LocationListener, Runnable {
        public final String callbackId;
        public final int watchId;
        public final Handler handler;

        public LocationUpdatesListener(final String callbackId, final int watchId, final Looper looper, final long timeout) {
            this.callbackId = callbackId;
            this.watchId = watchId;
            handler = new Handler(looper);
            if (timeout != Long.MAX_VALUE) {
                handler.postDelayed(this, timeout);
            }
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Only the timer is cancelled and updates go on, so once one position arrives the
            // watch never times out.
            handler.removeCallbacks(this);
            // Positions carry the watch id; only the timeout error uses callbackId.
            invokeCallback("watchPosition", watchId, toPosition(location));
        }

        @Override
        public void run() {
            stop();
            sendError(1002, callbackId);
        }

        public void stop() {
            handler.removeCallbacks(this);
            locationManager.removeUpdates(this);
            // Dropping the entry means the watch id no longer resolves to this listener.
            watchListeners.remove(watchId);
        }
    }
}
