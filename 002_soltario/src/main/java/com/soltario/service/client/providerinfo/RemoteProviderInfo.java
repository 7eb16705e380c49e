/*
 * Keeps a remote provider's address in a UrlStruct. The address is set as a string, and both
 * getters return the struct's string form.
 */
package com.soltario.service.client.providerinfo;

import com.soltario.service.beans.IUrlStruct;
import com.soltario.service.url.UrlStruct;

public class RemoteProviderInfo implements IRemoteProviderInfo {

	protected static final long serialVersionUID = 2L;

	private IUrlStruct url = new UrlStruct();

	@Override
	public String getServerUrl() {
		return url.toString();
	}

	public String getUrl() {
		return url.toString();
	}

	public void setUrl(String url) {
		this.url.setUrl(url);
	}
}
