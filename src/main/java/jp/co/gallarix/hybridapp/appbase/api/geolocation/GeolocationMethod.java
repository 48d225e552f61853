/*
 * Bridges geolocation calls from the hybrid app to Android's LocationManager, with the operation
 * code given at construction choosing the behaviour. In the argument form, 0 reads one position, 1
 * starts a watch, and any other code clears a watch. In the no-argument form, 3 reports the
 * permission state, and any other code checks permission and may request it. Each path validates
 * input, checks the permission state and whether location is enabled, then answers through
 * Geolocation with error 1 for bad arguments, 1000 for permission and 1001 for location off. API
 * 30 and later use provider-based requests on the main executor, while older releases use Criteria
 * with the main Looper.
 */
package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.Reference;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import app.messaging.callbacks.DispatchCallback;

import jp.co.gallarix.hybridapp.appbase.JSONUtilities;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

import locationcompat.LocationProviders;
import locationcompat.LocationRequestConverter;
import locationcompat.LocationRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeolocationMethod implements ApiExecutor.ObjectArgsMethod, ApiExecutor.NoArgMethod {

    /**
     * Selects the switch branch in both invoke overloads; the same code can mean different things
     * in each overload, for example 3 only reports permission in the no-argument form.
     */
    public final int operation;
    /**
     * Shared holder of the LocationManager, context, bridge reference, the tracked single-read
     * signal and listener, and the watchListeners map that the branches read and replace.
     */
    public final Geolocation geolocation;

    public GeolocationMethod(final Geolocation geolocation, final int operation) {
        this.operation = operation;
        this.geolocation = geolocation;
    }

    @Override
    public void invoke(final String callbackId) {
        final Geolocation geolocation = this.geolocation;
        switch (operation) {
            // Replies with the raw permission state integer and requests nothing; elsewhere in
            // this class only state 0 counts as granted.
            case 3: {
                geolocation.sendResult(callbackId, geolocation.getPermissionState());
                return;
            }
            default: {
                // Every operation but 3 lands here; it asks for permission if needed, and
                // otherwise replies success only when the state is 0.
                final int permissionState = geolocation.getPermissionState();
                // state 4: a permission still has to be requested before answering
                if (4 == permissionState) {
                    final String permission = geolocation.getPermissionToRequest();
                    // With no permission left to request, control falls through to the check
                    // below, so state 4 ends in error 1000.
                    if (null != permission) {
                        final String[] permissions = {permission};
                        // The reply to callbackId after the permission dialog is left to this
                        // PositionCallback, which is wrapped in a DispatchCallback with code 5.
                        final PositionCallback positionCallback = new PositionCallback(geolocation, permission, callbackId, 0);
                        final Reference<ApiBridge> bridgeReference = geolocation.bridgeRef;
                        // If the bridge reference is missing or cleared, the method returns
                        // without sending anything, so callbackId gets no reply at all.
                        if (null == bridgeReference) {
                            return;
                        }
                        final ApiBridge bridge = bridgeReference.get();
                        if (null == bridge) {
                            return;
                        }
                        bridge.requestPermissions(permissions, new DispatchCallback(5, positionCallback));
                        return;
                    }
                }
                if (0 == permissionState) {
                    geolocation.sendSuccess(callbackId);
                } else {
                    geolocation.sendError(1000, callbackId);
                }
                return;
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    @SuppressWarnings({"ConstantConditions", "UnusedReturnValue"})
    public void invoke(final String callbackId, final JSONObject args) {
        final Geolocation geolocation = this.geolocation;
        switch (operation) {
            case 0: {
                final boolean enableHighAccuracyValue;
                final long timeoutValue;
                try {
                    // A parse failure, reported as JSONException or as an empty result through
                    // NoSuchElementException, becomes error 1; defaults are false for accuracy and
                    // Long.MAX_VALUE for timeout and maximumAge.
                    enableHighAccuracyValue = JSONUtilities.optBoolean(args, "enableHighAccuracy", Boolean.FALSE).get();
                    timeoutValue = JSONUtilities.optLong(args, "timeout", Long.MAX_VALUE).get();
                    final long maximumAgeValue = JSONUtilities.optLong(args, "maximumAge", Long.MAX_VALUE).get();

                    // Zero is accepted for both values here, unlike the watch branch, which
                    // requires a timeout above zero.
                    if (0L > timeoutValue || 0L > maximumAgeValue) {
                        geolocation.sendError(1, callbackId);
                        return;
                    }
                } catch (JSONException | NoSuchElementException e) {
                    geolocation.sendError(1, callbackId);
                    return;
                }

                // Only state 0 may read a position; this branch never asks for permission itself,
                // so the caller must get it first through the no-argument form.
                if (0 != geolocation.getPermissionState()) {
                    geolocation.sendError(1000, callbackId);
                    return;
                }

                final LocationManager locationManager = geolocation.locationManager;
                if (!LocationProviders.isLocationEnabled(locationManager)) {
                    geolocation.sendError(1001, callbackId);
                    return;
                }

                // Fine permission gates high accuracy, so with only coarse permission,
                // enableHighAccuracy true still yields balanced quality or coarse criteria.
                final boolean hasFineLocation = geolocation.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final String provider;
                    // The first enabled provider wins, in the order fused (API 31+ only), GPS,
                    // then network. For example, on API 30 with GPS off and network on, network is
                    // used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)) {
                        provider = LocationManager.FUSED_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        provider = LocationManager.GPS_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    } else {
                        geolocation.sendError(1001, callbackId);
                        return;
                    }

                    final CurrentPositionListener currentPositionListener = new CurrentPositionListener(geolocation, callbackId);

                    // Only one one-shot request is tracked. Starting a new one cancels the signal
                    // of the previous one, even if it belongs to another callbackId; that caller
                    // gets error 1002 unless it was already answered.
                    final CancellationSignal cancellationSignal = geolocation.cancellationSignal;
                    if (null != cancellationSignal) {
                        cancellationSignal.cancel();
                        // This must run before the fields are replaced below, because afterwards
                        // currentPositionListener refers to the new request rather than the
                        // superseded one.
                        geolocation.currentPositionListener.accept(null);
                    }
                    // The signal is stored on Geolocation so that a later call to this branch can
                    // cancel this request.
                    geolocation.cancellationSignal = new CancellationSignal();
                    geolocation.currentPositionListener = currentPositionListener;

                    final Context context = geolocation.context;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Like the API 30 overload, the request asks for a position at once,
                            // so the timeout is not taken as its interval.
                            final int quality = enableHighAccuracyValue && hasFineLocation
                                    ? LocationRequest.QUALITY_HIGH_ACCURACY
                                    : LocationRequest.QUALITY_BALANCED_POWER_ACCURACY;
                            // Math.min(-1L, 0L) is -1; it is passed as the minimum update interval
                            // together with interval 0 and distance 0.
                            final long minUpdateIntervalMillis = Math.min(-1L, 0L);

                            locationManager.getCurrentLocation(
                                    provider,
                                    LocationRequestConverter.toLocationRequest(new LocationRequestParams(0L, quality, minUpdateIntervalMillis, 0f)),
                                    geolocation.cancellationSignal,
                                    context.getMainExecutor(),
                                    currentPositionListener);
                            return;
                        }
                        // The API 30 overload takes no request object, so enableHighAccuracy has
                        // no effect on this path.
                        locationManager.getCurrentLocation(
                                provider,
                                geolocation.cancellationSignal,
                                context.getMainExecutor(),
                                currentPositionListener);
                        return;
                    } catch (SecurityException e) {
                        // A permission revoked between the state check and the call surfaces here
                        // and maps to 1000, the same as a failed check.
                        geolocation.sendError(1000, callbackId);
                        return;
                    }
                }

                // Before API 30 a Criteria picks the provider. Fine accuracy with high power needs
                // both enableHighAccuracy and fine permission; otherwise the request is coarse
                // with medium power.
                final Criteria criteria = new Criteria();
                if (enableHighAccuracyValue && hasFineLocation) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setPowerRequirement(Criteria.POWER_HIGH);
                } else {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
                }
                // Requiring speed, bearing and altitude and allowing cost narrows which providers
                // LocationManager matches for these criteria.
                criteria.setSpeedRequired(true);
                criteria.setBearingRequired(true);
                criteria.setAltitudeRequired(true);
                criteria.setCostAllowed(true);

                try {
                    final Looper looper = Looper.getMainLooper();
                    // The listener is built with the timeout and the main Looper its callbacks run
                    // on. It is not stored on Geolocation, so the cancellation logic of the API
                    // 30+ path does not reach it.
                    locationManager.requestSingleUpdate(criteria, geolocation.new SingleUpdateListener(callbackId, looper, timeoutValue), looper);
                } catch (SecurityException e) {
                    geolocation.sendError(1000, callbackId);
                }
                return;
            }
            case 1: {
                // Starting a watch requires watchId. The other keys are optional, with defaults
                // interval 30000 ms, distance 0.0, and Long.MAX_VALUE for timeout and maximumAge.
                final Integer watchId;
                try {
                    watchId = JSONUtilities.requireInteger("watchId", args).get();
                } catch (JSONException | NoSuchElementException e) {
                    geolocation.sendError(1, callbackId);
                    return;
                }

                final int watchIdValue;
                final boolean enableHighAccuracyValue;
                final long timeoutValue;
                final long intervalValue;
                final double distanceValue;
                try {
                    watchIdValue = watchId;
                    enableHighAccuracyValue = JSONUtilities.optBoolean(args, "enableHighAccuracy", Boolean.FALSE).get();
                    timeoutValue = JSONUtilities.optLong(args, "timeout", Long.MAX_VALUE).get();
                    final long maximumAgeValue = JSONUtilities.optLong(args, "maximumAge", Long.MAX_VALUE).get();
                    intervalValue = JSONUtilities.optLong(args, "interval", 30000L).get();
                    distanceValue = JSONUtilities.optDouble(args, "distance", 0.0).get();

                    // This check is stricter than the single read. For example, timeout 0 or
                    // interval 0 gives error 1, while maximumAge 0, distance 0.0 and watchId 0
                    // pass.
                    if (0L >= timeoutValue || 0L > maximumAgeValue || 0L >= intervalValue || 0.0 > distanceValue || 0 > watchIdValue) {
                        geolocation.sendError(1, callbackId);
                        return;
                    }
                } catch (JSONException | NoSuchElementException e) {
                    geolocation.sendError(1, callbackId);
                    return;
                }

                if (0 != geolocation.getPermissionState()) {
                    geolocation.sendError(1000, callbackId);
                    return;
                }

                final LocationManager locationManager = geolocation.locationManager;
                if (!LocationProviders.isLocationEnabled(locationManager)) {
                    geolocation.sendError(1001, callbackId);
                    return;
                }

                final boolean hasFineLocation = geolocation.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                final Looper looper = Looper.getMainLooper();
                // The listener carries callbackId, watchId and the timeout on the main Looper. It
                // is built before a provider is chosen and is simply dropped if a check below
                // fails.
                final Geolocation.LocationUpdatesListener locationUpdatesListener = geolocation.new LocationUpdatesListener(callbackId, watchIdValue, looper, timeoutValue);
                final SparseArray<Geolocation.LocationUpdatesListener> locationUpdatesListenerSparseArray = geolocation.watchListeners;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final String provider;
                    // The provider order is the same as in the single read, fused, then GPS, then
                    // network, or error 1001 if none is enabled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)) {
                        provider = LocationManager.FUSED_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        provider = LocationManager.GPS_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    } else {
                        geolocation.sendError(1001, callbackId);
                        return;
                    }

                    final Context context = geolocation.context;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // request parameter checks
                        if (intervalValue < 0L) {
                            throw new IllegalArgumentException("intervalMillis is out of range of [0, 9223372036854775807] (too low)");
                        }
                        if (intervalValue > Long.MAX_VALUE) {
                            throw new IllegalArgumentException("intervalMillis is out of range of [0, 9223372036854775807] (too high)");
                        }
                        final int quality = enableHighAccuracyValue && hasFineLocation
                                ? LocationRequest.QUALITY_HIGH_ACCURACY
                                : LocationRequest.QUALITY_BALANCED_POWER_ACCURACY;
                        // An interval of exactly Long.MAX_VALUE passes the range check above but
                        // ends here with an IllegalStateException thrown out of invoke.
                        if (intervalValue == Long.MAX_VALUE) {
                            throw new IllegalStateException("passive location requests must have an explicit minimum update interval");
                        }
                        // The interval is positive by this point, so this always yields -1; for
                        // example, interval 30000 gives a minimum update interval of -1.
                        final long minUpdateIntervalMillis = Math.min(-1L, intervalValue);

                        locationManager.requestLocationUpdates(
                                provider,
                                LocationRequestConverter.toLocationRequest(new LocationRequestParams(intervalValue, quality, minUpdateIntervalMillis, (float) distanceValue)),
                                context.getMainExecutor(),
                                locationUpdatesListener);
                    } else {
                        final Executor mainExecutor = context.getMainExecutor();
                        locationManager.requestLocationUpdates(
                                provider,
                                intervalValue,
                                (float) distanceValue,
                                mainExecutor,
                                locationUpdatesListener);
                    }

                    // The listener is stored only after requestLocationUpdates returns.
                    // SparseArray.put replaces any listener already stored under the same watchId.
                    locationUpdatesListenerSparseArray.put(watchIdValue, locationUpdatesListener);
                    // Replies with the caller's own watchId, which the default branch later uses
                    // to find and stop this listener.
                    geolocation.sendResult(callbackId, watchId);
                    return;
                }

                final Criteria criteria = new Criteria();
                if (enableHighAccuracyValue && hasFineLocation) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setPowerRequirement(Criteria.POWER_HIGH);
                } else {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
                }
                criteria.setSpeedRequired(true);
                criteria.setBearingRequired(true);
                criteria.setAltitudeRequired(true);
                criteria.setCostAllowed(true);

                try {
                    // Registration and the reply come after the request inside the try, so a
                    // SecurityException leaves no entry in watchListeners and answers 1000
                    // instead.
                    locationManager.requestLocationUpdates(intervalValue, (float) distanceValue, criteria, locationUpdatesListener, looper);
                    locationUpdatesListenerSparseArray.put(watchIdValue, locationUpdatesListener);
                    geolocation.sendResult(callbackId, watchId);
                } catch (SecurityException e) {
                    geolocation.sendError(1000, callbackId);
                }
                return;
            }
            // Clears a watch; in this overload it is reached for every operation code other than 0
            // and 1.
            default: {
                final int watchId;
                try {
                    watchId = JSONUtilities.requireInteger("watchId", args).get();
                } catch (JSONException | NoSuchElementException e) {
                    geolocation.sendError(1, callbackId);
                    return;
                }
                // Negative ids are rejected with error 1, matching the range rule used when a
                // watch starts.
                if (0 > watchId) {
                    geolocation.sendError(1, callbackId);
                    return;
                }

                // Looks up the listener by id; an id with no stored listener answers error 1.
                final Geolocation.LocationUpdatesListener locationUpdatesListener = geolocation.watchListeners.get(watchId);
                if (null != locationUpdatesListener) {
                    // When a listener is found, this branch sends no reply of its own and only
                    // calls stop() on it.
                    locationUpdatesListener.stop();
                } else {
                    geolocation.sendError(1, callbackId);
                }
            }
        }
    }
}
