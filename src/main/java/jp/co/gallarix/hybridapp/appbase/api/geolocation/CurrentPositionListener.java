package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import android.location.Location;

import java.util.function.Consumer;

public final class CurrentPositionListener implements Consumer<Location> {
    public CurrentPositionListener(final Geolocation geolocation, final String callbackId) {
    }

    @Override
    public void accept(final Location location) {
    }
}
