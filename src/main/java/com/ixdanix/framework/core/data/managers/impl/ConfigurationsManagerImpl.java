/*
 * Runs configuration retrieval on a background worker and reports the outcome to a listener. Each
 * call to getConfigurations stores the listener in a field and builds a new DAO from the held
 * configurations, connection manager and crypto. It then starts a fresh worker. The worker reads
 * the listener and DAO fields only when it runs, so a second call before the first finishes sends
 * the first worker's callbacks to the newer listener.
 */
package com.ixdanix.framework.core.data.managers.impl;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.data.dao.impl.WebConfigurationsDAO;
import com.ixdanix.framework.core.data.managers.ConfigurationsManager;

import java.io.IOException;

public class ConfigurationsManagerImpl implements ConfigurationsManager {

	private Configurations configs;
	private ConnectionManager connMan;
	private Crypto crypto;
	WebConfigurationsDAO webDAO;
	ConfigurationManagerListener listener;
	
	//TAG DEBUG
	private static final String DEBUG_TAG = "ConfigurationsManagerImpl";

	public ConfigurationsManagerImpl(Configurations configurations,
			ConnectionManager connMan,
			Crypto crypto) {
		this.configs = configurations;
		this.connMan = connMan;
		this.crypto = crypto;
	}


	public void getConfigurations(ConfigurationManagerListener owner) {
		listener = owner;
		
		
		webDAO = new WebConfigurationsDAO(configs, connMan,crypto);
		GetConfigurationWorker worker = new GetConfigurationWorker();
		worker.execute();
	}
	
	private class GetConfigurationWorker extends
			BackgroundWorker<Configurations> {

		@Override
		public Configurations inBackground(){
				try {
					// Any exception is handled here rather than thrown, and the method falls
					// through to return null.
					return  webDAO.retrieveConfigurations();
				} catch (IOException e) {
					// onError is called directly from inBackground, so the listener's failure
					// callback runs on whatever thread executes inBackground.
					this.onError(e);
				} catch (NullHostException e) {
					this.onError(e);
					// The host hint is logged after the listener has already been told of the
					// failure.
					SpilLog.e(DEBUG_TAG,"The host is Null, check if the environment is properly set");
				} catch (Exception e){
					this.onError(e);
				}
				
			return null;
			
		}

		@Override
		public void onSuccess(Configurations result) {
			listener.onConfigurationsRetreived(result);
		}


		@Override
		public void onError(Exception ex) {
			ex.printStackTrace();
			SpilLog.e(DEBUG_TAG,"Fatal error ");
			// Only the exception message is passed on, and that message can be null for some
			// exceptions.
			listener.onConfigurationDidFail(ex.getMessage());
		}

	}

}
