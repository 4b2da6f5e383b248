package com.ixdanix.framework.ads.moregames.spil;

/**
 * Receives the more-games page, or why it could not be loaded.
 */
public interface MoreGamesCallback {

	public void onMoreGamesDidLoad(String moreGames);

	public void onMoreGamesFailToLoad(String error);
}
