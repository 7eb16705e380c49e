/*
 * Extends the local handler so that proxied calls go to a remote provider along with an invocation
 * info holding my URL, partner URL and mode. On each proxied call the mode is taken from the
 * method's RemoteServicePhase annotation. Callback-handler arguments are swapped for holders
 * carrying their interface name. The partner URL is placed in a thread-local HTTP setting only
 * while the provider call runs. The info returned in the result then replaces the handler's own,
 * so each call starts from the state left by the previous one.
 */
package com.soltario.service.client.invocationhandler;

import com.soltario.logging.LoggerManager;
import com.soltario.service.annotations.RemoteServicePhase;
import com.soltario.service.beans.CallbackObjectHolder;
import com.soltario.service.beans.ICallbackHandler;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.IInvocationResult;
import com.soltario.service.beans.Mode;
import com.soltario.service.server.IRemoteServiceProvider;
import com.soltario.spring.invoke.http.ThreadLocalHttpInvokerConfiguration;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.remoting.RemoteAccessException;

public class RemoteInvocationHandler extends LocalInvocationHandler implements IRemoteInvocationHandler {
	
	/**
	 * This is an instance logger named after the runtime class, apart from the parent's static
	 * logger.
	 */
	private Logger logger = LoggerManager.getInstance().getLogger("Debug", "RemoteServices", null, null,
			this.getClass().getName());

	/**
	 * Hides the inherited field. Both fields hold the same object, since the constructor passes it
	 * to super too, but only this typed one reaches the four-argument invoke.
	 */
	protected IRemoteServiceProvider provider;

	protected IInvocationInfo invocationInfo;

	public RemoteInvocationHandler(IRemoteServiceProvider provider, String serviceName, IInvocationInfo invocationInfo) {
		super(provider, serviceName);
		this.provider = provider;
		this.invocationInfo = invocationInfo;
		logger.debug("Create a new RemoteInvocationHandler " + this.invocationInfo.getMyUrl() + ", "
				+ this.invocationInfo.getPartnerUrl());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The mode is set again on every call. It becomes null when the method has no annotation,
		// so an earlier call's mode does not linger.
		updateInvocationInfoMode(method);
		// Only the result value goes back to the proxy caller. The returned info has already been
		// stored by invoke(String, Object[]).
		return invoke(method.getName(), args).getResult();
	}

	private void updateInvocationInfoMode(Method method) {
		RemoteServicePhase annotation = method.getAnnotation(RemoteServicePhase.class);
		Mode mode = null;
		if (annotation != null) {
			mode = annotation.mode();
		}

		invocationInfo.setMode(mode);
		logger.debug("updateInvocationInfoMode: " + this.invocationInfo.getMyUrl() + ", "
				+ this.invocationInfo.getPartnerUrl());
	}

	public IInvocationResult invoke(String methodName, Object[] args) {
		IInvocationResult result = null;
		try {
			logger.debug("starting invocation at: " + invocationInfo.getPartnerUrl());
			// Changes the caller's argument array in place.
			replaceCallbackArgs(args);
			ThreadLocalHttpInvokerConfiguration.setUrl(this.invocationInfo.getPartnerUrl());

			try {
				result = provider.invoke(serviceName, methodName, args, invocationInfo);
			} catch (RemoteAccessException ex) {
				logger.error("Could not access remote services at url: " + invocationInfo.getPartnerUrl(), ex);
				throw ex;
			}
			setInvocationInfo(result.getInvocationInfo());
		} finally {
			// Runs even when the call throws, so the URL never leaks into later HTTP calls on this
			// thread.
			ThreadLocalHttpInvokerConfiguration.clean();
		}
		logger.debug("getting result from invocation");
		return result;
	}

	private void replaceCallbackArgs(Object[] args) {
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// An argument implementing ICallbackHandler for "a.b.Listener" becomes a
				// CallbackObjectHolder("a.b.Listener"). RemoteServiceProvider turns that holder
				// back into a proxy that calls this side.
				if (args[i] != null && ICallbackHandler.class.isAssignableFrom(args[i].getClass())) {
					args[i] = new CallbackObjectHolder(((ICallbackHandler) args[i]).getFullyQulifiedInterfaceName());
				}
			}
		}
	}

	public IInvocationInfo getInvocationInfo() {
		return this.invocationInfo;
	}

	public void setInvocationInfo(IInvocationInfo invocationInfo) {
		this.invocationInfo = invocationInfo;
	}

	/**
	 * Creates a new proxy instance of a remote service.
	 * 
	 * @param remoteServiceProvider
	 *            - Remote service provider
	 * @param serviceName
	 *            - Name of the service
	 * @param invocationInfo
	 *            - The invocation information of the service
	 * @return An instance of the proxy of the service
	 */
	public static IInvocableService getNewProxyInstance(IRemoteServiceProvider remoteServiceProvider,
			final String serviceName, IInvocationInfo invocationInfo) {
		RemoteInvocationHandler handler = new RemoteInvocationHandler(remoteServiceProvider, serviceName, invocationInfo);
		// The inherited factory takes a LocalInvocationHandler, but the proxy dispatches to this
		// class's overriding invoke.
		return getNewProxyInstance(handler);
	}

}
