package com.ixdanix.framework.ads.moregames;

import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;

/**
 * A source of the more-games screen.
 */
public interface MoreGames {

	public void loadMoreGames();

	public void setMoreGamesListener(MoreGamesCallback moreGamesListener);
}
