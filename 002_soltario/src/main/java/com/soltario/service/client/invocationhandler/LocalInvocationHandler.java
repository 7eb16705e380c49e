/*
 * Turns calls on a service interface into calls on a local service provider, naming the service
 * and method as strings. The constructor loads the named class and accepts it only if it
 * implements IInvocableService, else it throws a RuntimeException. The static factories build a
 * handler and wrap it in a JDK proxy for that same named type. invoke forwards only the method
 * name and arguments, so the provider chooses the overload from the runtime argument types.
 */
package com.soltario.service.client.invocationhandler;

import com.soltario.logging.LoggerManager;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.server.ILocalServiceProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;
import org.springframework.util.ClassUtils;

public class LocalInvocationHandler implements InvocationHandler, ILocalInvocationHandler {
	private static final String COULDNOT_FIND_CLASS_PREFIX="couldn't find class: ";

	private static Logger logger = LoggerManager.getInstance().getLogger("Debug", "RemoteServices", null, null,
			LocalInvocationHandler.class.getName());

	protected ILocalServiceProvider provider;

	protected String serviceName;

	public LocalInvocationHandler(ILocalServiceProvider provider, String serviceName) {
		super();
		this.provider = provider;
		this.serviceName = serviceName;

		Class<?> service = null;
		try {
			// A null class loader makes Spring's ClassUtils use its default class loader. The
			// service name must therefore be a fully qualified class name.
			service = ClassUtils.forName(serviceName, null);
			if (!(IInvocableService.class.isAssignableFrom(service))) {
				logger.debug("class " + serviceName + " does not implement IInvocableService");
				throw new RuntimeException("class " + serviceName + " does not implement IInvocableService");
			}
		} catch (ClassNotFoundException ex) {
			logger.debug(COULDNOT_FIND_CLASS_PREFIX + serviceName);
			throw new RuntimeException(COULDNOT_FIND_CLASS_PREFIX + serviceName, ex);
		}

	}

	/**
	 * Parameter types are not sent. An overloaded method is told apart only by the provider's
	 * matching of the arguments it receives.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return provider.invoke(serviceName, method.getName(), args);
	}

	public String getServiceName() {
		return serviceName;
	}

	/**
	 * A name set here is not checked as the constructor checks it. The factory loads the class
	 * again by the current name.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Creates a new proxy instance of a local service.
	 * 
	 * @param provider
	 *            - Local service provider
	 * @param serviceName
	 *            - Name of the service
	 * @return An instance of the proxy of the service
	 */
	public static IInvocableService getNewProxyInstance(ILocalServiceProvider provider, final String serviceName) {
		LocalInvocationHandler handler = new LocalInvocationHandler(provider, serviceName);
		return getNewProxyInstance(handler);
	}

	/**
	 * Creates a new proxy instance of a service.
	 * 
	 * @param handler
	 *            - Invocation handler of the service
	 * @return An instance of the proxy of the service
	 */
	public static IInvocableService getNewProxyInstance(LocalInvocationHandler handler) {
		Class<?> service = null;
		try {
			service = ClassUtils.forName(handler.getServiceName(), null);
			// The proxy implements only the named type. The cast holds for names that passed the
			// constructor's IInvocableService check.
			return (IInvocableService) Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service }, handler);
		} catch (ClassNotFoundException ex) {
			logger.debug(COULDNOT_FIND_CLASS_PREFIX + handler.getServiceName());
			throw new RuntimeException(COULDNOT_FIND_CLASS_PREFIX + handler.getServiceName(), ex);
		}

	}

}
