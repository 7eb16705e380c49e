/*
 * Handler bound to one service name; invoke has the same signature as
 * java.lang.reflect.InvocationHandler.invoke.
 */
package com.soltario.service.client.invocationhandler;

import java.lang.reflect.Method;

public interface ILocalInvocationHandler{
	
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable;

	public String getServiceName();
	
	public void setServiceName(String name); 

}
