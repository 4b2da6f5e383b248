/*
 * When a broadcast arrives, this reads the stored configurations and starts TimerService, passing
 * them as an extra under Configurations.ConfigurationsTag.
 */
package com.ixdanix.framework.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.services.TimerService;

public class NotificationsBooted extends BroadcastReceiver 
{
	public void onReceive(Context context, Intent intent) 
	{
			//Retrieve Configurations.
			Configurations configurations = ConfigurationStore.readConfigurations(context);
			
			//Add the configurations to a service and launch the service.
			Intent service = new Intent(context, TimerService.class);
			// The extra can only be attached if Configurations is Serializable or Parcelable.
			service.putExtra(Configurations.ConfigurationsTag,configurations);
			context.startService(service);
	}
}
