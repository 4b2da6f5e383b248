/*
 * Handles the intent sent when the app is opened from a notification. It records a stats start
 * event, timed or push, then launches the app's own launcher activity. For a timed start it also
 * reads the stored configurations and passes them to TimerService, which schedules the next timed
 * notification.
 */
package com.ixdanix.framework.core.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.stats.StatsSender;

public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();

        // Bundle.getBoolean yields false for a missing "timed" extra, so such intents take the
        // push path.
        boolean timed = bundle.getBoolean("timed");

        StatsSender statsSender = new StatsSender();

        if (timed) {
            statsSender.sendTimedStart(this);

            Configurations configurations = ConfigurationStore.readConfigurations(this);

            Intent timerIntent = new Intent(this, TimerService.class);
            timerIntent.putExtra(Configurations.ConfigurationsTag, configurations);
            startService(timerIntent);
        } else {
            statsSender.sendPushStart(this);
        }

        PackageManager pm = getPackageManager();
        // Resolves this package's launcher activity, so the app opens on its normal entry screen.
        Intent i = pm.getLaunchIntentForPackage(getPackageName());
        startActivity(i);
    }

}
