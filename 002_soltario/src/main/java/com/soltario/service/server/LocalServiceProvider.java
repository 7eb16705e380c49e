/*
 * Runs service calls inside this process. It fetches the service as a Spring bean by name, picks a
 * public method by name and runtime argument types, and invokes it by reflection.
 * setApplicationContext must run before any lookup; Spring does this for ApplicationContextAware
 * beans. isServiceAvailable and shouldLogException catch lookup failures, falling back to false
 * and to true.
 */
package com.soltario.service.server;

import com.soltario.logging.ExceptionLogging;
import com.soltario.logging.LoggerManager;
import com.soltario.service.beans.IInvocableService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ClassUtils;

public class LocalServiceProvider implements ApplicationContextAware, ILocalServiceProvider {
	private final Logger logger= LoggerManager.getInstance().getLogger("Debug", "RemoteServices", null, null, this.getClass().getName());

	protected ApplicationContext applicationContext;

	public Object invoke(String serviceName, String methodName, Object[] args) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
		// The service name is used as the bean name. Since the local handler loads that same
		// string as a class, beans must be registered under their interface's fully qualified
		// name.
		IInvocableService service = extractService(serviceName);
		Method method = findMethod(service, methodName, args);
		logger.debug("invoking service: " + serviceName + "." + methodName + "()");

		// An exception thrown by the service comes out wrapped in InvocationTargetException.
		return method.invoke(service, args);

	}

	private Method findMethod(IInvocableService service, String methodName, Object[] args) throws NoSuchMethodException {
		Class<?> clazz= service.getClass();
		// getMethods gives public methods, including inherited ones. The first match in the array
		// wins, and reflection does not fix that order.
		Method[] methods= clazz.getMethods();
		for(Method m : methods) {
			if(m.getName().equals(methodName)) {
				Class<?>[] parameterTypes= m.getParameterTypes();
				boolean paramEquals= false;
				if(args == null)
					paramEquals= (parameterTypes == null || parameterTypes.length == 0);
				else {
					paramEquals= (args.length == parameterTypes.length);
					for(int i= 0;paramEquals && i < args.length;i++) {
						// a null argument matches any non-primitive parameter
						if(args[i] == null ? parameterTypes[i].isPrimitive() : !ClassUtils.isAssignable(parameterTypes[i], args[i].getClass()))
							paramEquals= false;
					}
				}
				if(paramEquals)
					return m;
			}
		}
		logger.error("No such method: " + methodName + " in service " + clazz);
		throw new NoSuchMethodException("No such method: " + methodName + " in service " + clazz);
	}

	public boolean isServiceAvailable(String serviceName) {
		boolean retVal= false;
		try {
			// Spring's getBean throws for an unknown name rather than returning null, so an
			// unknown name returns false through the catch.
			retVal= extractService(serviceName) != null;
		} catch (Exception ex) {
			logger.debug("Got exception while looking for service " + serviceName,ex);
		}
		logger.debug("isServiceAvailable returned " + retVal);
		return retVal;

	}

	private IInvocableService extractService(String serviceName) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		// Throws ClassCastException when the bean does not implement IInvocableService.
		return (IInvocableService) applicationContext.getBean(serviceName);
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext= applicationContext;

	}

	public boolean shouldLogException(String serviceName,Throwable throwable) {
		boolean shouldLog= true;
		try {
			IInvocableService invocableService= extractService(serviceName);
			// Logging can be turned off only by services that implement ExceptionLogging.
			if(invocableService instanceof ExceptionLogging) {
				shouldLog= ((ExceptionLogging) invocableService).shouldLogException(throwable);
			}
		}
		catch(Exception ex) {
			logger.debug("Got exception while lokking for service " + serviceName + " and invoking shouldExposeServiceException",ex);
		}
		return shouldLog;
	}
}
