/*
 * Loads the more-games content as a string from a server URL. loadMoreGames builds the URL from
 * Configurations and the screen size, then starts a background worker that reads the response body
 * and hands it to the listener. Errors while building the URL are reported straight away on the
 * calling path. The listener must be set before loadMoreGames, because every outcome calls it.
 */
package com.ixdanix.framework.ads.moregames.spil;

import android.content.Context;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.core.utils.StringUtils;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SpilMoreGames implements MoreGames {
	
	private Configurations configurations;
	private MoreGamesCallback moreGamesListener;
	private SpilUtils utils;
	
	public SpilMoreGames(Configurations configurations,Context context) {
		this.configurations=configurations;
		this.utils = new SpilUtils(context);
	}
	
	public void setMoreGamesListener(MoreGamesCallback moreGamesListener) {
		this.moreGamesListener=moreGamesListener;	
	}
	
	public void loadMoreGames() {
		try {
			// NullHostException and NoStoreException from building the URL both become a failure
			// carrying the exception message, and no worker is started.
			String urlGames = FrameworkUrlHelper.getMoreGamesUrl(configurations,utils.getScreenWidth(), utils.getScreenHeight());
			DownloadMoreGamesWorker downloadWorker = new DownloadMoreGamesWorker(urlGames);
			downloadWorker.start();
		} catch (NullHostException e) {
			e.printStackTrace();
			moreGamesListener.onMoreGamesFailToLoad(e.getMessage());
		} catch (NoStoreException e) {
			e.printStackTrace();
			moreGamesListener.onMoreGamesFailToLoad(e.getMessage());
		}
	}
	
	class DownloadMoreGamesWorker extends BackgroundWorker<String> {
		private String moreGamesUrl;
		
		public DownloadMoreGamesWorker(String url) {
			this.moreGamesUrl = url;
		}
		@Override
		public String inBackground() {
			try {
				URL url = new URL(moreGamesUrl);
				// The whole response is read into one string and passed unparsed to
				// onMoreGamesDidLoad.
				return StringUtils.inputStreamToString(url.openConnection().getInputStream());
			} catch (MalformedURLException e) {
				// A URL or read error goes straight to onError, which logs it and reports its
				// message to the listener, and inBackground then returns null.
				onError(e);
			} catch (IOException e) {
				onError(e);
			}
			return null;
		}

		@Override
		public void onSuccess(String result) {
			moreGamesListener.onMoreGamesDidLoad(result);
		}

		@Override
		public void onError(Exception ex) {
			ex.printStackTrace();
			moreGamesListener.onMoreGamesFailToLoad(ex.getMessage());
		}
		
		
	}

}
