/*
 * Callback contract for the three position actions: publish, edit, delete.
 */
package com.cytavo.business.position.fragment;

public interface PositionActionListener {
	void onPublish();

	void onEdit();

	void onDelete();
}
