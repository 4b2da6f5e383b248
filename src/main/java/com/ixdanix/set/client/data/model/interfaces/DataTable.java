package com.ixdanix.set.client.data.model.interfaces;

import java.util.List;

/**
 * A table of stored rows. The selection methods serve tables whose rows are marked before they
 * are deleted; the others don't support them.
 */
public interface DataTable<T> {

	public long add(T row);

	public List<T> getAll();

	public int count();

	public void deleteAll();

	public default void selectForDelete(long[] idList) {
		throw new UnsupportedOperationException();
	}

	public default void deleteSelected() {
		throw new UnsupportedOperationException();
	}

	public default int countBySession(long sessionId) {
		throw new UnsupportedOperationException();
	}

	public default void deleteSelectedBySession(long sessionId) {
		throw new UnsupportedOperationException();
	}
}
