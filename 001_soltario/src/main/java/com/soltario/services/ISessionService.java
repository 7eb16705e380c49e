package com.soltario.services;

import com.soltario.service.annotations.RemoteServicePhase;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.Mode;

/**
 * Also an IInvocableService, so implementations must be serializable.
 */
public interface ISessionService extends IInvocableService{

	/**
	 * Will release all session with this user
	 */
	@RemoteServicePhase(mode = Mode.FINISH)
	public void releaseSession();
	
}
