/*
 * Fills the login form from one saved account when its list entry is clicked.
 */
package com.sdk.flow;

import android.view.View;

import com.sdk.util.PrefsUtil;

/**
 * Puts the saved account at position, with its password, into the login form.
 */
public class ItemClickListener implements View.OnClickListener {
	final ItemAdapter adapter;
	final int position;

	public ItemClickListener(ItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The entry's text is the account name, which is also the key whose value in ACCOUNTS is
		// the saved password.
		String account = adapter.getItem(position).toString();
		adapter.listener.setAccount(account);
		adapter.listener.setPassword(PrefsUtil.getString(adapter.listener.getContext(),
				PrefsUtil.ACCOUNTS, account));
	}
}
