/*
 * Serializable description of a remote provider: a settable url plus a separate server url.
 */
package com.soltario.service.client.providerinfo;

import java.io.Serializable;

public interface IRemoteProviderInfo extends Serializable{
	
	public String getServerUrl();
	
	public String getUrl();
	
	public void setUrl(String url);
	
}
