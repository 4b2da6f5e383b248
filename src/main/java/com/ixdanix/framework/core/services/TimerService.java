/*
 * Schedules one wake-up alarm that broadcasts to NotificationsReceiver with a title, a message and
 * a timed flag. Configurations arrive as a serializable extra. The alarm fires at the configured
 * preferred hour, a number of days ahead taken from "wait_time", or five days when that value does
 * not parse.
 */
package com.ixdanix.framework.core.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.receivers.NotificationsReceiver;

import java.util.Calendar;

public class TimerService extends IntentService {

	private static String TAG = "TimerService";
	
	private static final int DEFAULT_TIME_DAYS = 5;
	
	/**
	 * Assigned in onHandleIntent before getDays reads it, so getDays must not be called earlier.
	 */
	private Configurations configs;
	
	public TimerService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
        Calendar futureInTime = Calendar.getInstance();
		
		configs = (Configurations) intent.getSerializableExtra(Configurations.ConfigurationsTag);
		String title = configs.getConfiguration("title");
        String message = configs.getConfiguration("message");

        int waitTime = getDays();
        int preferedHour = Integer.valueOf(configs.getConfiguration("preferred_hour"));
        
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);       
        Intent myIntent = new Intent(this, NotificationsReceiver.class);
        
        myIntent.putExtra("title", title);
        myIntent.putExtra("message", message);
        myIntent.putExtra("timed", true);
        
        // Example: at 22:30 with preferred_hour 9 and wait_time 2, the time becomes 09:00:00 today
        // and then two days are added, giving 09:00 two days later. Milliseconds keep their
        // current value.
        futureInTime.set(Calendar.HOUR_OF_DAY, preferedHour);
        futureInTime.set(Calendar.MINUTE, 0);
        futureInTime.set(Calendar.SECOND, 0);
        
        futureInTime.add(Calendar.DATE, waitTime);
 
        // Request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent on each run with
        // refreshed extras. AlarmManager.set then replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
 
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInTime.getTimeInMillis(), pendingIntent);
	}

	private int getDays(){
		int timeDays;
		try{
			// Integer.valueOf throws NumberFormatException for null too, so a missing key also
			// falls back to the default.
			timeDays = Integer.valueOf(configs.getConfiguration("wait_time"));
		}catch(NumberFormatException ex){
			timeDays = DEFAULT_TIME_DAYS;
		}
		return timeDays;
	}
}
