package com.soltario.services;

import com.soltario.service.beans.IInvocableService;

/**
 * Both methods identify the caller by its provider key. Only connect also gives the caller's url.
 */
public interface IStatefulConnectionService extends IInvocableService{
	
	/**
	 * Will create a connection between this service and another service
	 * @param callerUrl - the url of the calling service
	 * @param callerServiceProviderKey - the provider key of the calling service
	 */
	public void connect(String callerUrl, String callerServiceProviderKey);
	
	/**
	 * Will discconect this two services
	 * @param callerServiceProviderKey - the provider key of the calling service
	 */
	public void disconnect(String callerServiceProviderKey);

}
