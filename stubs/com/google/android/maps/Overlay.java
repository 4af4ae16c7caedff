// Stand-in for the old Google Maps API's Overlay, which no registry serves: something drawn over
// a MapView. The base class draws nothing.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
