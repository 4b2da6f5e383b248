package com.ixdanix.set.client.controller;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.set.client.json.parser.TokenParser;
import com.ixdanix.set.client.persistence.PersistentToken;
import com.ixdanix.set.client.server.SPAPIServerError;
import com.ixdanix.set.client.server.SetRequest;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * Supplies the token from persistent storage when present, otherwise requests it in the
 * background, and reports the result to the listener.
 */
public class GetTokenController {
	/**
	 * Receives the result of a token request.
	 */
	public interface GetTokenListener {

		/**
		 * On token retreived.
		 * 
		 * @param token
		 *            the token
		 */
		public void onTokenRetreived(String token);

		/**
		 * On spapi error.
		 * 
		 * @param e
		 *            the exception raised
		 * @param errorMsg
		 *            the exception message
		 */
		public void onSpapiError(Exception e, String errorMsg);
	}

	/** The token parser. */
	private TokenParser tokenParser;

	/** The owner. */
	private GetTokenListener owner;

	/** The persistence token. */
	private PersistentToken persistenceToken;

	/**
	 * Class responsible for get a new SPAPI token if the same has not been stored.
	 * The token retreiving process is executed in background.
	 * 
	 * @param owner
	 *            The class to notify.
	 * @param tp
	 *            The tokenParser
	 * @param pt
	 *            the persistent token class.
	 */
	public GetTokenController(GetTokenListener owner, TokenParser tp, PersistentToken pt) {
		this.owner = owner;
		tokenParser = tp;
		persistenceToken = pt;
	}

	/**
	 * This method retrieve the token. If it already present in the persistent
	 * token, a notify with the token is send without request it again.
	 * 
	 * @param env
	 *            the environment
	 * @param request
	 *            the set request
	 * @param channelID
	 *            the channel identification
	 * @param siteID
	 *            the site identification
	 */
	public void getToken(SgEnvironment env, SetRequest request, int channelID, int siteID) {
		if (persistenceToken.hasToken()) {
			// A stored token is reported at once on the caller's thread, with no network request.
			owner.onTokenRetreived(persistenceToken.getToken());
		} else {
			String input = tokenParser.generateInput(channelID, siteID);
			GetTokenWorker tokenWorker = new GetTokenWorker(request, env, input);
			// The request runs asynchronously, so getToken returns before the listener is
			// notified.
			tokenWorker.start();
		}
	}

	/**
	 * This class is responsible from executing the token request in background.
	 * 
	 */
	class GetTokenWorker extends BackgroundWorker<String> {

		/** the environment */
		private SgEnvironment environment;

		/** the set request */
		private SetRequest setRequest;

		/** the input for the request */
		private String input;

		/**
		 * Instantiates a new background worker that requests the token.
		 * 
		 * @param sr
		 *            the set request
		 * @param e
		 *            the environment
		 * @param i
		 *            the input for the request
		 */
		public GetTokenWorker(SetRequest sr, SgEnvironment e, String i) {
			setRequest = sr;
			environment = e;
			input = i;
		}

		@Override
		public String inBackground() {
			// Stays null when the request throws, after onError has already notified the listener.
			String response = null;
			try {
				response = setRequest.requestToken(environment, input);
			} catch (ParseException e) {
				onError(e);
			} catch (IOException e) {
				onError(e);
			}

			return response;
		}

		@Override
		public void onSuccess(String response) {
			// A null response is ignored here, so a failed request is reported only once.
			if (response != null) {
				try {
					String tk = tokenParser.parseToken(response);
					// The token is saved before notifying, so later getToken calls reuse it
					// without a request.
					persistenceToken.saveToken(tk);
					owner.onTokenRetreived(tk);
				} catch (SPAPIServerError e) {
					// A parse failure is reported like a request error, and no token is saved.
					onError(e);
				}
			}
		}

		@Override
		public void onError(Exception e) {
			e.printStackTrace();
			// The message passed to the listener may be null.
			owner.onSpapiError(e, e.getMessage());
		}
	}
}
