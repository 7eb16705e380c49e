package com.soltario.services;

import com.soltario.service.beans.IInvocableService;

/**
 * Both methods identify the partner by url. disconnect takes no facade name.
 */
public interface IStatefulConnectionService extends IInvocableService{
	
	/**
	 * Will create a connection between this service and another service (can send the name as null)
	 * @param facadeName - the facade of the service
	 * @param url - the receiving service
	 */
	public void connect(String facadeName, String url);
	
	/**
	 * Will discconect this two services
	 * @param url - the receiving service
	 */
	public void disconnect(String url);

}
