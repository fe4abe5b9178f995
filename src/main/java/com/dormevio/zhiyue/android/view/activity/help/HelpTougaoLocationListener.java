/*
 * Reacts to a location fix for HelpTougaoActivity. It stops the progress dialog, stores the
 * coordinates as a "latitude,longitude" string, and starts an asynchronous reverse-geocode.
 * HelpTougaoGeocodeListener turns that result into an address. The other three location callbacks
 * do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dormevio.zhiyue.android.utils.LocationHelper;

class HelpTougaoLocationListener implements LocationHelper.Listener {
    final HelpTougaoActivity activity;
    HelpTougaoLocationListener(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        activity.progressDialog.stop();
        // For example, latitude 31.2 and longitude 121.5 give "31.2,121.5".
        activity.location = amapLocation.getLatitude() + "," + amapLocation.getLongitude();
        GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
        geocoderSearch.setOnGeocodeSearchListener(new HelpTougaoGeocodeListener(this));

        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
                amapLocation.getLatitude(), amapLocation.getLongitude()), 100,
                GeocodeSearch.AMAP);
        // This call returns at once, so activity.address stays unchanged until the geocode
        // listener runs.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }
}
