package com.ixdanix.framework.core.data.managers;

import com.ixdanix.framework.core.data.Configurations;

/**
 * Loads the configuration and reports it to its listener.
 */
public interface ConfigurationsManager {

	public interface ConfigurationManagerListener {

		public void onConfigurationsRetreived(Configurations configs);

		public void onConfigurationDidFail(String error);
	}

	public void getConfigurations(ConfigurationManagerListener owner);
}
