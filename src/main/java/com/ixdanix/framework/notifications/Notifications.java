package com.ixdanix.framework.notifications;

/**
 * A push notification service that the device registers with.
 */
public interface Notifications {

	public boolean checkService();

	public void registerInService();

	public String getRegistrationId();
}
