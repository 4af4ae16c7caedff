// Stand-in for the old Google Maps API's MapController, which no registry serves: moves its
// MapView's centre and sets its zoom, at once and without animation.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        zoom = zoomLevel;
        mapView.invalidate();
        return zoom;
    }
}
