// Stand-in for the old AdMob API's AdView, which no registry serves. An empty View of the ad's
// size: it loads and shows no ads and reaches no server.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
