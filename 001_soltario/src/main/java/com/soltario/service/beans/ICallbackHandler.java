package com.soltario.service.beans;

/**
 * <p>This service will be added to the {@link ISessionInfo} of the service
 * that requests the copy of the {@link ISessionInfo} of the machine as a preparation for
 * callback to that {@link ISessionInfo}</p>
 *
 */
public interface ICallbackHandler extends IInvocableService{
	/**
	 * Implementations must declare this exact method name.
	 */
	public String getFullyQulifiedInterfaceName();
}
