/*
 * Chooses a concrete notification system from the configured store id and forwards every
 * Notifications call to it. Google Play selects GCMNotification. Amazon selects AmazonNotification
 * only when the ADM class loads. Any other store, or Amazon without ADM, makes the constructor
 * throw NoStoreException, so no instance exists without a delegate.
 */
package com.ixdanix.framework.notifications.impl;

import android.content.Context;

import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.environment.DevStores;
import com.ixdanix.framework.notifications.Notifications;

public class BaseNotification implements Notifications {

	private Notifications currentNotificationSystem;
	
	public BaseNotification(Context context, Configurations config) throws NoStoreException{
		String currentStore = config.getConfiguration("SG_STORE_ID");
		
		if(currentStore.equals(DevStores.SG_STORE_GOOGLE_PLAY.getValue())){
			currentNotificationSystem = getGoogleInstance(context,config);
		}else if(currentStore.equals(DevStores.SG_STORE_AMAZON.getValue()) && AmazonNotification.ADMAvailable()){
			currentNotificationSystem =  getAmazonInstance(context,config);
		}else{
			throw new NoStoreException();
		}
	}
	
	/**
	 * These factories are protected so subclasses can supply other instances. The constructor
	 * calls them, so an override runs before the subclass's own fields are initialized.
	 */
	protected GCMNotification getGoogleInstance(Context context, Configurations config){
		return new GCMNotification(context,config);
	}
	
	protected AmazonNotification getAmazonInstance(Context context, Configurations config){
		return new AmazonNotification(context,config);
	}
	
	@Override
	public boolean checkService() {
		return currentNotificationSystem.checkService();
	}

	@Override
	public void registerInService() {
		currentNotificationSystem.registerInService();
		
	}

	@Override
	public String getRegistrationId() {
		return currentNotificationSystem.getRegistrationId();
	}

	/**
	 * Gives subclasses the delegate chosen in the constructor.
	 */
	protected Notifications getCurrentNotificationSystem(){
		return currentNotificationSystem;
	}

    
}
