/*
 * Builds a request whose contacts field holds the given contact string transformed with
 * Rc4Cipher.rc4Transform under ApiPaths.CONTACTS_RC4_KEY, then Base64-encoded. The constructor
 * does this at once, so getContacts only ever returns the encoded form, never the plain input.
 */
package com.cytavo.official.bean;

import android.util.Base64;

import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.official.util.Rc4Cipher;

public class ContactsRequestBean extends CommonRequestParams {
	String contacts;
	
	public ContactsRequestBean(String contactsStr) {
		setContacts2RC4(contactsStr);
	}
	
	public String getContacts() {
		return contacts;
	}
	
	public void setContacts2RC4(String contacts) {
		// getBytes() uses the platform default charset. Base64.DEFAULT inserts line breaks into
		// long output, so the stored string can contain newlines.
		this.contacts = Base64.encodeToString((Rc4Cipher.rc4Transform(contacts, ApiPaths.CONTACTS_RC4_KEY)).getBytes(), Base64.DEFAULT);
	}
}
