/*
 * Keeps one lazily created shared instance that holds a list of activities, a current activity and
 * sets of activities grouped under string tags, and can finish every activity filed under one tag.
 */
package org.talvetra.healthdoctor.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActivityCollector {

    List<Activity> activities = new ArrayList<Activity>();

    Activity currentActivity;


    public Map<String, Set<Activity>> activitiesByTag = new HashMap<>();

    private ActivityCollector() { }

    public static ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    private static ActivityCollector instance=null;


    /**
     * An unknown tag finds no set and nothing happens, and null entries are skipped; the set is
     * not emptied afterward, so finished activities stay listed under the tag.
     */
    public final void finishActivities(String tag) {
        Set<Activity> activitys = activitiesByTag.get(tag);
        if (activitys != null) {
            Iterator<Activity> iter = activitys.iterator();
            while(iter.hasNext()) {
                Activity activity = iter.next();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }



}
