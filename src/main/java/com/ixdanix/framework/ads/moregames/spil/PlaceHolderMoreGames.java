/*
 * A MoreGames that does nothing: loading has no effect and the listener is never stored.
 */
package com.ixdanix.framework.ads.moregames.spil;

import com.ixdanix.framework.ads.moregames.MoreGames;

public class PlaceHolderMoreGames implements MoreGames {

	public void loadMoreGames() {
	}

	public void setMoreGamesListener(MoreGamesCallback moreGamesListener) {
	}

}
