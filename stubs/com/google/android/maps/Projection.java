// Stand-in for the old Google Maps API's Projection, which no registry serves. Turns a GeoPoint
// into its MapView's pixels with the Web Mercator projection, for the view's current centre and
// zoom: the world is 256 * 2^zoom pixels wide, and the centre falls in the middle of the view.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint in, Point out) {
        if (out == null) {
            out = new Point();
        }
        MapController controller = mapView.getController();
        double worldSize = 256 * Math.pow(2, controller.zoom);
        GeoPoint center = controller.center;
        out.x = (int) Math.round((worldX(in) - worldX(center)) * worldSize) + mapView.getWidth() / 2;
        out.y = (int) Math.round((worldY(in) - worldY(center)) * worldSize) + mapView.getHeight() / 2;
        return out;
    }

    // Fractions of the world's width and height, 0 at the west and north edges.
    private static double worldX(GeoPoint point) {
        return (point.getLongitudeE6() / 1E6 + 180) / 360;
    }

    private static double worldY(GeoPoint point) {
        double latitude = Math.toRadians(point.getLatitudeE6() / 1E6);
        return (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2;
    }
}
