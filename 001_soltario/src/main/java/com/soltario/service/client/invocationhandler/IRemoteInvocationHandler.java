/*
 * Calls a remote method by name and returns an IInvocationResult; the handler holds an
 * IInvocationInfo carrying urls, mode and payload.
 */
package com.soltario.service.client.invocationhandler;

import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.IInvocationResult;

public interface IRemoteInvocationHandler{
	
	public IInvocationResult invoke(String method, Object[] args);

	public IInvocationInfo getInvocationInfo();

	public void setInvocationInfo(IInvocationInfo invocationInfo);
	
}
