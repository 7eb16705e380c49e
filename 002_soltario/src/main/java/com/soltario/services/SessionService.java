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
		// The interface method's mode is FINISH, so once a remote call of it returns,
		// UrlResolverFilter ends the caller's session on this node.
		return;
	}
}
