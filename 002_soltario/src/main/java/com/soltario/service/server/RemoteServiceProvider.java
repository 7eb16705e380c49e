/*
 * Server side of a remote call. It records the caller's mode in the thread's session info, then
 * builds the reply info by cloning the request info, swapping its roles and stamping this side's
 * URL. Callback holders in the arguments become proxies that call back the caller. The local
 * invocation runs next, and its value, or any Throwable wrapped in RemoteServiceServerException,
 * is returned inside an InvocationResult. Failures are not thrown to the caller. Subclasses may
 * override usePayloadBeforeInvoke to act on the payload first.
 */
package com.soltario.service.server;

import com.soltario.logging.LoggerManager;
import com.soltario.service.Utils;
import com.soltario.service.beans.CallbackObjectHolder;
import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.IInvocationResult;
import com.soltario.service.beans.IPayload;
import com.soltario.service.beans.InvocationResult;
import com.soltario.service.client.invocationhandler.RemoteInvocationHandler;
import com.soltario.service.exceptions.RemoteServiceServerException;
import com.soltario.service.url.ThreadLocalSessionInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;
import org.springframework.util.ClassUtils;

public class RemoteServiceProvider extends LocalServiceProvider implements IRemoteServiceProvider {

	private Logger logger = LoggerManager.getInstance().getLogger("Debug", "RemoteServices", null, null,
			this.getClass().getName());

	/**
	 * The provider used by callback proxies to reach the caller.
	 */
	private IRemoteServiceProvider remoteServiceProvider;

	/**
	 * When false, callback holders reach the service unchanged.
	 */
	private boolean isCallbackEnabled = true;

	public IInvocationResult invoke(String serviceName, String methodName, Object[] args, IInvocationInfo info) {

		Object innerResult = null;
		IInvocationResult result = null;
		IInvocationInfo resultInfo = null;
		logger.debug("invoking service: " + serviceName + "." + methodName + "()");

		try {
			ThreadLocalSessionInfo.getSessionInfo().setMode(info.getMode());

			// Cloning leaves the request info untouched. After the swap, the partner side points
			// back at the caller and my URL is this server's session URL.
			resultInfo = info.clone();
			resultInfo.switchRoles(); // This invocationResult will be sent back
										// to the original side
			resultInfo.setMyUrl(ThreadLocalSessionInfo.getSessionInfo().getUrl());

			if (isCallbackEnabled) {
				replaceCallbackArgs(args, resultInfo);
			}

			usePayloadBeforeInvoke(resultInfo.getPayload());

			innerResult = super.invoke(serviceName, methodName, args);

			Utils.testSerializable(innerResult);

			result = getInvocationResult(innerResult, resultInfo, null);
		} catch (Throwable ex){
			if (!(ex instanceof RuntimeException && ex.getCause() != null && ex.getCause() instanceof RuntimeException)) {
				logger.error(
						"The server side exception is not derived from RuntimeException and therefore cannot reflect at the client properly");
			}

			if (shouldLogException(serviceName, ex)) {
				logger.error("Got exception while invoking a service", ex);
			}

			// If the failure came before the clone, for example from a null info, resultInfo is
			// still null and the result carries no info.
			result = getInvocationResult(new RemoteServiceServerException(ex), resultInfo, null);
		}

		// Swaps the roles back after the result is built. The null check covers failures that
		// happened before the clone.
		if (resultInfo != null)
			resultInfo.switchRoles();
		return result;
	}

	protected void usePayloadBeforeInvoke(IPayload payload) {
	}

	private void replaceCallbackArgs(Object[] args, IInvocationInfo info)
			throws CloneNotSupportedException, IllegalArgumentException, ClassNotFoundException {
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof CallbackObjectHolder) {
					CallbackObjectHolder holder = (CallbackObjectHolder) args[i];
					// Each callback gets its own clone, so the handlers do not share or overwrite
					// one info.
					IInvocationInfo clone = info.clone();
					InvocationHandler ih = new RemoteInvocationHandler(remoteServiceProvider,
							holder.getInterfaceName(), clone);
					// The interface is loaded from the name in the holder, and the proxy uses the
					// holder class's loader.
					args[i] = Proxy.newProxyInstance(args[i].getClass().getClassLoader(),
							new Class[] { ClassUtils.forName(holder.getInterfaceName(), null) }, ih);
				}
			}
		}
	}

	public IInvocationResult getInvocationResult(Object result, IInvocationInfo info, Object[] args) {
		// This class always passes null for args.
		return new InvocationResult(result, info, args);
	}

	public IRemoteServiceProvider getRemoteServiceProvider() {
		return remoteServiceProvider;
	}

	public void setRemoteServiceProvider(IRemoteServiceProvider remoteServiceProvider) {
		this.remoteServiceProvider = remoteServiceProvider;
	}
}
