/*
 * Registers the device with Amazon Device Messaging and reports the resulting id to the backend.
 * ADM returns the id asynchronously. For that reason registerInService starts ADM registration and
 * then runs a worker that polls getRegistrationId until it is non-null, and only then sends the id
 * through NotificationHelpers. ADMAvailable lets callers check that the ADM class can be loaded
 * before constructing this class, because the constructor creates an ADM instance.
 */
package com.ixdanix.framework.notifications.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.device.messaging.ADM;
import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.errorhandling.exceptions.InvalidRegistrationException;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.notifications.NotificationHelpers;
import com.ixdanix.framework.notifications.Notifications;

import java.io.IOException;

import org.json.JSONException;

public class AmazonNotification implements Notifications {
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String TAG = "Amazon Notification";

	/**
	 * Read by the worker when it builds the notifications registration URL.
	 */
	private Configurations config;
	private ADM adm;

	public AmazonNotification(Context context, Configurations config) {
		this.config = config;
		adm = new ADM(context);
	}

	@Override
	public boolean checkService() {
		return adm.isSupported();
	}

	@Override
	public void registerInService() {
		SpilLog.e(TAG,"Service started to register");
		adm.startRegister();
		// The worker starts right after startRegister, so polling begins before ADM has answered.
		AmazonRegistrationWorker amazonWorker = new AmazonRegistrationWorker();
		amazonWorker.start();
	}

	@Override
	public String getRegistrationId() {
		return adm.getRegistrationId();
	}
	
    private class AmazonRegistrationWorker extends BackgroundWorker<Boolean> {

        @Override
        public Boolean inBackground() {
        	// Calls the outer class's getRegistrationId, which asks ADM for the current id.
        	String regid = getRegistrationId();
            // Poll until ADM has delivered a registration id.
            while(regid == null){
            	// Checks once a second with no upper bound. An interrupt is logged and stops the
            	// polling.
            	try {
					Thread.sleep(1000);
					regid = getRegistrationId();
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
            }
            
	       NotificationHelpers notificationsHelpers = new NotificationHelpers();

    	    // Returns true only when the backend accepts the id. Each listed failure is printed
    	    // and falls through to returning null.
    	    try {
				notificationsHelpers.sendRegistrationIdToBackend(regid,config);
				return true;
			} catch (NullHostException e) {
				e.printStackTrace();
			} catch (NoStoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InvalidRegistrationException e) {
				e.printStackTrace();
			}
        	return null;
        }

        @Override
		public void onSuccess(Boolean result) {
            Log.e(TAG,"Registration done");
        }
        
        @Override
		public void onError(Exception ex) {
            Log.e(TAG,"Error :" + ex.getMessage());
        }
    }
    
	/**
	 * Returns true only when the ADM class can be loaded at runtime. BaseNotification checks this
	 * before choosing Amazon.
	 */
	public static boolean ADMAvailable(){
		try {
			Class.forName("com.amazon.device.messaging.ADM");
			return true;
		} catch(ClassNotFoundException e) {
			return false;
		}
	}
}
