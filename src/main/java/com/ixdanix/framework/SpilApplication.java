package com.ixdanix.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixdanix.framework.core.Spil;
import com.ixdanix.framework.stats.StatsSender;

/**
 * Implements a LifeCycle override so that the user can extend their App object
 * to circumvent this functionality. Sometimes the user might have the App Object
 * and extend from this class.
 * 
 * IMPORTANT(!) - This will mean you'll have to call the super method if you implement
 * any of the Activity lifecycle methods (see above). If not we might lose some functionality
 * and even video ads might not be visible.
 * 
 */
public class SpilApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering itself makes the callbacks below fire for every activity; a subclass
        // overriding onCreate must call super or none of them run.
        registerActivityLifecycleCallbacks(this);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The Spil instance may not exist yet, so every hook silently skips when it is null.
        if(getSpilInstance() != null) {
            getSpilInstance().onAdsDestroy(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(getSpilInstance() != null) {
            getSpilInstance().onStopTracking(activity);
        }
        clearReferences(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the current one, replacing the one set on creation.
        setCurrentActivity(activity);

        if(getSpilInstance() != null) {
            getSpilInstance().onStartTracking(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(getSpilInstance() != null) {
            getSpilInstance().onAdsStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(getSpilInstance() != null && activity != null) {
            getSpilInstance().onAdsStop(activity);
        }

        // The stop session is sent on every activity stop, whether or not a Spil instance exists.
        StatsSender statsSender = new StatsSender();
        statsSender.sendStopSession(activity);
        clearReferences(activity);
    }

    public Activity getCurrentActivity(){
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity){
        currentActivity = activity;
    }

    private void clearReferences(Activity activity){
        Activity currActivity = getCurrentActivity();
        if (currActivity != null && currActivity.equals(activity))
            setCurrentActivity(null);
    }

    /**
     * Alias method to Spil.getInstance() since the Instance is
     * still created outside of the Spil Singleton for Stability
     * purposes. You can overwrite this method if you wish to
     * provide the Spil instance for Test Harnesses.
     */
    protected SpilInterface getSpilInstance() {
        return Spil.getInstance();
    }
}
