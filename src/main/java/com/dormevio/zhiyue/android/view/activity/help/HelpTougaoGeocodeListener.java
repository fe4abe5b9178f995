/*
 * Turns a reverse-geocode result into a short address string on HelpTougaoActivity, reaching the
 * activity through the location listener that created it. It prefers the building name, then the
 * neighbourhood, then the full formatted address. Once an address is set, it sets locationStatus
 * to 0.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

class HelpTougaoGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final HelpTougaoLocationListener locationListener;
    HelpTougaoGeocodeListener(HelpTougaoLocationListener locationListener){
        this.locationListener = locationListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Only result code 0 with a non-null address is handled. Any other result leaves address
        // and locationStatus as they were.
        if (resultCode == 0 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            if (!TextUtils.isEmpty(address.getBuilding())) {
                locationListener.activity.address = regeocodeResult.getRegeocodeAddress()
                        .getBuilding();
            } else {
                String neighborhood = address.getNeighborhood();
                if (TextUtils.isEmpty(neighborhood)) // 街道级别再定位不到显示全名
                    locationListener.activity.address = address.getFormatAddress();
                else
                    locationListener.activity.address = neighborhood;
            }
            // This is set only after address is assigned, so a status of 0 from this path means
            // address holds a value.
            locationListener.activity.locationStatus = 0;

        }
    }

    /**
     * Forward geocoding results are ignored; only reverse lookups are requested.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }
}
