package com.soltario.services;

/**
 * Implemantes ISessionService
 */

public class SessionService implements ISessionService{

	/* Serial version id */
	private static final long serialVersionUID = 1L;

	
	/* () (non-Javadoc)
	 * @see com.soltario.services.ISessionService#releaseSession()
	 */
	@Override
	public void releaseSession()
	{
		// Nothing is held here, so releasing has no effect.
		return;
	}
}
