/*
 * Finds services by name and returns either the service itself or an invocation handler that
 * forwards calls to it. Lookups can be narrowed by a provider key or by an explicit url, and the
 * four-argument handler overload also takes the Mode and payload for remote calls.
 */
package com.soltario.service.client;

import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.IPayload;
import com.soltario.service.beans.Mode;
import com.soltario.service.client.invocationhandler.ILocalInvocationHandler;
import com.soltario.service.client.invocationhandler.IRemoteInvocationHandler;

public interface IServiceLocator{


	public IInvocableService lookup(String serviceName, String providerKey);
	
	public IInvocableService lookup(String serviceName);	

	public IRemoteInvocationHandler getRemoteInvocationHandler(String serviceName, String serviceProviderInfoKey);
	
	public IRemoteInvocationHandler getRemoteInvocationHandler(String serviceName);
	
	public ILocalInvocationHandler getLocalInvocationHandler(String serviceName);
	
	/**
	 * Takes a url directly, whereas the two-argument lookup takes a provider key.
	 */
	public IInvocableService lookupRemote(String serviceName, String url);
	
	public IRemoteInvocationHandler getRemoteInvocationHandler(String serviceName, String url, Mode mode, IPayload payloadObject);
		
}
