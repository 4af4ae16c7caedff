/*
 * Binds a list of StatsScreen.TrackerItem entries to list_row views, showing each track's start
 * date, elapsed time, top speed and distance. On every call, getView formats the duration as
 * hh:mm:ss and reads the Units preference to choose imperial or metric text.
 */
package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

public class LazyAdapter extends BaseAdapter {
	
    private Activity activity;
    private List<StatsScreen.TrackerItem> tracks;
    /**
     * This is static, so all instances share it. Each constructor replaces it and clear() sets it
     * to null, after which getView can only reuse existing convertView rows.
     */
    private static LayoutInflater inflater=null;
    
    public LazyAdapter(Activity a, List<StatsScreen.TrackerItem> items) {
        activity = a;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        tracks = items;
    }

    public int getCount() {
        return tracks.size();
    }

    /**
     * Returns the position itself rather than the TrackerItem, matching getItemId.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public void clear() {
    	tracks.clear();
        inflater = null;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView timestamp = (TextView)vi.findViewById(R.id.timestamp);
        TextView timeLabel = (TextView)vi.findViewById(R.id.timeLabel);
        TextView topSpeed = (TextView)vi.findViewById(R.id.topSpeed);
        TextView distance = (TextView)vi.findViewById(R.id.distance);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        // Setting all values in listview
        StatsScreen.TrackerItem track = tracks.get(position);
        // Splits the duration into hours, minutes and seconds: 3725000 ms gives 3725 s, then 62
        // min 5 s, then 1 h 2 min, shown as 01:02:05.
        long tempSeconds = (track.endTime-track.startTime)/1000;
        int seconds = (int) tempSeconds;
        int min = 0;
        int hr = 0;
        if (seconds > 59) {
        	min = seconds / 60;
        	seconds = seconds % 60;
        }
        if (min > 59) {
        	hr = min / 60;
        	min = min % 60;
        }
        // format time
        String myTime = String.format("%02d:%02d:%02d", hr,min,seconds);
        SharedPreferences prefs = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The default is -1 when the preference is missing, so an unset preference shows miles and
        // mph.
        int myvar = prefs.getInt("Units",-1);
        // any stored value other than 0 selects standard units
        boolean units;
        if (myvar==0)
        	units = false;
        else
        	units = true;
        if (units){	        
	        timestamp.setText(track.startDate);
	        timeLabel.setText(myTime);
	        // The factors treat topSpeed as metres per second and distance as metres, so 10 m/s
	        // shows as 22.37 mph or 36.00 kph.
	        topSpeed.setText(nf.format(track.topSpeed*2.23693629) + " mph");
	        distance.setText(nf.format(track.distance*0.000621371192) + " miles");
        }else{
        	timestamp.setText(track.startDate);
	        timeLabel.setText(myTime);
	        topSpeed.setText(nf.format(track.topSpeed*3.6) + " kph");
	        distance.setText(nf.format(track.distance*0.001) + " km");
        }
        return vi;
    }
}
