package com.soltario.services;

import com.soltario.service.beans.IInvocableService;

/**
 * Also an IInvocableService, so implementations must be serializable.
 */
public interface ISessionService extends IInvocableService{

	/**
	 * Will release all session with this user
	 */
	public void releaseSession();
	
}
