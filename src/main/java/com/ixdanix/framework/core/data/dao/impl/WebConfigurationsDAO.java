/*
 * Fetches a configuration set from the server. It builds the request URL from the injected
 * configurations and downloads an encrypted binary response. It decrypts that response with a key
 * derived from the stored auth token and parses the resulting text into a new Configurations
 * object. The injected configurations are read both for the URL and for the key, and this class
 * does not modify them.
 */
package com.ixdanix.framework.core.data.dao.impl;

import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.crypto.CryptoException;
import com.ixdanix.core.crypto.impl.CryptoSHA;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.data.dao.ConfigurationsDAO;
import com.ixdanix.framework.core.parser.json.impl.ConfigurationsParser;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class WebConfigurationsDAO implements ConfigurationsDAO {

	private Configurations config;
	private ConnectionManager connMan;
	private Crypto crypto;
	
	//DEBUG TAG
	private String DEBUG_TAG = "WEB_CONFIG_DAO";
	
	public WebConfigurationsDAO(Configurations configs,
			ConnectionManager connManager,Crypto crypto) {
		this.config = configs;
		this.connMan = connManager;
		this.crypto = crypto;
	}

	public Configurations retrieveConfigurations()
			throws ParseException, IOException, JSONException, NullHostException, CryptoException, NoStoreException {
		String configurationRequestUrl = FrameworkUrlHelper.getConfigurationRequestUrl(config);
		byte[] encryptedResponse = connMan.getBinaryRequest(configurationRequestUrl);
		
		//Decrypt ciphered response with the hashed auth token as key
		CryptoSHA cryptoSHA = new CryptoSHA();
		// The decryption key is the SHA hash of the "SG_AUTH_TOKEN_KEY" configuration value, not
		// the raw token.
		String key = cryptoSHA.getHash(
				config.getConfiguration("SG_AUTH_TOKEN_KEY"));
		String decriptedResponse = crypto.decrypt(key,encryptedResponse);
		
		//Deserialize 
		ConfigurationsParser parser = new ConfigurationsParser();
		// The parsed result is a separate object from the injected configurations, so callers must
		// store or merge it themselves.
		Configurations configs = parser.parse(decriptedResponse);
		
		return configs;		
	}

}
