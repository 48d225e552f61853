package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.SparseArray;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

public final class Geolocation extends ApiExecutor {
    public final LocationManager locationManager;
    public CancellationSignal cancellationSignal;
    public final SparseArray<LocationUpdatesListener> watchListeners = new SparseArray<>();

    public Geolocation(final Context context) {
        super(context);
        locationManager = context.getSystemService(LocationManager.class);
    }

    public int getPermissionState() {
        return 1;
    }

    public String getPermissionToRequest() {
        return null;
    }

    public final class SingleUpdateListener implements LocationListener {
        public SingleUpdateListener(final String callbackId, final Looper looper, final long timeout) {
        }

        @Override
        public void onLocationChanged(final Location location) {
        }
    }

    public final class LocationUpdatesListener implements LocationListener {
        public LocationUpdatesListener(final String callbackId, final int watchId, final Looper looper, final long timeout) {
        }

        @Override
        public void onLocationChanged(final Location location) {
        }

        public void stop() {
        }
    }
}
