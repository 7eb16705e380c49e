/*
 * Remote variant of ILocalServiceProvider: this invoke also takes an IInvocationInfo and returns
 * an IInvocationResult, with no checked exceptions.
 */
package com.soltario.service.server;

import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.IInvocationResult;

public interface IRemoteServiceProvider extends ILocalServiceProvider{
	
	public IInvocationResult invoke(String name, String methodName, Object[] args, IInvocationInfo info);
	
	public IInvocationResult getInvocationResult(Object result, IInvocationInfo info, Object[] args);
	
}
