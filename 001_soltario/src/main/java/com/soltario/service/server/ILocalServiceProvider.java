/*
 * Runs a method of a named service, reports whether a service is available, and decides which
 * exceptions to log.
 */
package com.soltario.service.server;

import java.lang.reflect.InvocationTargetException;

public interface ILocalServiceProvider {
	
	/**
	 * Throws the checked exceptions of reflective class loading, instantiation and Method.invoke.
	 */
	public Object invoke(String name, String methodName, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException;
	
	public boolean isServiceAvailable(String name);
	
	public boolean shouldLogException(String serviceName, Throwable t);
	
}
