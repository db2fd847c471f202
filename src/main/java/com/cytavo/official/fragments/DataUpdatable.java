package com.cytavo.official.fragments;

public interface DataUpdatable {
	/**
	 * Receives new data as a plain Object, which implementations must cast.
	 */
	void update(Object data);
}
