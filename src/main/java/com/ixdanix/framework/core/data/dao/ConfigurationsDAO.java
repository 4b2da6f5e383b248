package com.ixdanix.framework.core.data.dao;

import com.ixdanix.framework.core.data.Configurations;

/**
 * Where the configuration comes from.
 */
public interface ConfigurationsDAO {

	public Configurations retrieveConfigurations() throws Exception;
}
