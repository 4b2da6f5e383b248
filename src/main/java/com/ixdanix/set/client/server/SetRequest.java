package com.ixdanix.set.client.server;

import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * The requests to the event tracker's server. The token comes from the server of the tracker's
 * environment; batches, which carry the token and name their environment in their session event,
 * all go to the events server. The system property ixdanix.host, when set, takes the place of
 * both hosts.
 */
public class SetRequest {

	private static final String TOKEN_PATH = "/set/token";
	private static final String EVENTS_PATH = "/set/events";
	private static final String EVENTS_HOST = "https://spapi.example";

	private ConnectionManager connectionManager;

	public SetRequest(ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
	}

	/**
	 * Posts the token request and returns the server's answer.
	 */
	public String requestToken(SgEnvironment environment, String input) throws ParseException, IOException {
		HttpResponse response = connectionManager.postRequest(getTokenHost(environment) + TOKEN_PATH, input);
		return EntityUtils.toString(response.getEntity());
	}

	/**
	 * Posts one batch; true when the server took it.
	 */
	public boolean sendBatch(String json) throws ParseException, IOException {
		HttpResponse response = connectionManager.postRequest(getHost(EVENTS_HOST) + EVENTS_PATH, json);
		EntityUtils.consume(response.getEntity());
		return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}

	private static String getTokenHost(SgEnvironment environment) {
		String url;
		switch (environment) {
		case LIVE:
			url = EVENTS_HOST;
			break;
		case DEBUG:
			url = "https://spapi-dev.example";
			break;
		default:
			url = "https://spapi-stg.example";
			break;
		}
		return getHost(url);
	}

	private static String getHost(String host) {
		return System.getProperty(FrameworkUrlHelper.HOST_PROPERTY, host);
	}
}
