/*
 * Finds services and returns handlers or proxies that run them either in-process, through the
 * local provider, or over HTTP, through the remote provider. lookup(name) asks the local provider
 * first. Otherwise it probes each entry in the remote provider map and takes the first key whose
 * server reports the service. Remote calls get an InvocationInfo whose own URL comes from this
 * locator's service URL holder, which init fills from the thread's session info. The providers,
 * the map and the holder must be set before any lookup.
 */
package com.soltario.service.client;

import com.soltario.logging.LoggerManager;
import com.soltario.service.Configuration;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.IPayload;
import com.soltario.service.beans.IUrlStruct;
import com.soltario.service.beans.InvocationInfo;
import com.soltario.service.beans.Mode;
import com.soltario.service.client.invocationhandler.IRemoteInvocationHandler;
import com.soltario.service.client.invocationhandler.LocalInvocationHandler;
import com.soltario.service.client.invocationhandler.RemoteInvocationHandler;
import com.soltario.service.client.providerinfo.IRemoteProviderInfo;
import com.soltario.service.server.ILocalServiceProvider;
import com.soltario.service.server.IRemoteServiceProvider;
import com.soltario.service.url.ThreadLocalSessionInfo;
import com.soltario.spring.invoke.http.ThreadLocalHttpInvokerConfiguration;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Service Locator - used to lookup local and remote services
 */
public class ServiceLocator implements IServiceLocator
{
	private Logger logger = LoggerManager.getInstance().getLogger("Debug", Configuration.RS_LOGGER, null, null, this.getClass().getName());
	/**
	 * Defaults to true, so remote invocation info carries an own URL unless this is switched off.
	 */
	private boolean isCallbackEnabled = true;
	private boolean isClient = true;
	private IUrlStruct serviceUrl;
	private String serviceProviderName;
	private ILocalServiceProvider localServiceProvider;
	private IRemoteServiceProvider remoteServiceProvider;
	private Map<String, IRemoteProviderInfo> remoteProviderInfoMap;

	/**
	 * Runs at the start of the lookups and of the four-argument handler method. Once one thread's
	 * session URL has been written into the shared holder, getUrl is no longer null, so every
	 * later caller keeps that first value.
	 */
	private void init()
	{
		// A null holder is left null here.
		if (isCallbackEnabled && serviceUrl != null && serviceUrl.getUrl() == null)
		{
			setServiceUrl(ThreadLocalSessionInfo.getUrl());
		}
	}

	public IInvocableService lookup(String serviceName)
	{
		String providerKey = null;
		init();
		if (localServiceProvider.isServiceAvailable(serviceName))
		{
			providerKey = Configuration.RS_LOCAL_SERVICE_PROVIDER_KEY;
		} else
		{
			// Find provider for specific service
			providerKey = getRemoteProviderKeyForService(serviceName);
		}

		// The probe returns null when no remote provider offers the service, and that null reaches
		// the equals call below.
		return lookup(serviceName, providerKey);
	}

	public IInvocableService lookup(String serviceName, String providerKey)
	{
		init();
		// providerKey must not be null. The local key gives an in-process proxy; any other key is
		// resolved through the remote provider map.
		if (providerKey.equals(Configuration.RS_LOCAL_SERVICE_PROVIDER_KEY))
		{
			return LocalInvocationHandler.getNewProxyInstance(localServiceProvider, serviceName);
		} else
		{
			RemoteInvocationHandler handler = getRemoteInvocationHandler(serviceName, providerKey);
			return RemoteInvocationHandler.getNewProxyInstance(handler);
		}
	}

	public IInvocableService lookupRemote(String serviceName, String url)
	{
		init();
		// Skips the provider map and targets the given URL directly, with a null mode and no
		// payload.
		InvocationInfo invocationInfo = getRemoteInvocationInfo(url, null);
		return RemoteInvocationHandler.getNewProxyInstance(remoteServiceProvider, serviceName, invocationInfo);
	}

	public IRemoteInvocationHandler getRemoteInvocationHandler(String serviceName, String url, Mode mode, IPayload payload)
	{
		init();
		// Unlike lookupRemote, this passes the caller's mode and payload through and returns the
		// handler itself, not a proxy.
		InvocationInfo invocationInfo = getRemoteInvocationInfo(url, mode, payload);
		return new RemoteInvocationHandler(remoteServiceProvider, serviceName, invocationInfo);
	}

	/**
	 * Creates a remote invocation handler for the service on the provider registered under serviceProviderInfoKey
	 * 
	 * @param serviceName - the name of the service
	 * @param serviceProviderInfoKey - the key of the provider in the remote provider info map
	 * @return the invocation handler
	 */
	@Override
	public RemoteInvocationHandler getRemoteInvocationHandler(String serviceName, String serviceProviderInfoKey)
	{
		// This overload does not call init, so the own URL is whatever the holder already has. An
		// unknown key yields null here, and the getServerUrl call then throws
		// NullPointerException.
		IRemoteProviderInfo providerInfo = getRemoteProviderInfo(serviceProviderInfoKey);

		InvocationInfo invocationInfo = getRemoteInvocationInfo(providerInfo.getServerUrl(), null);
		return new RemoteInvocationHandler(remoteServiceProvider, serviceName, invocationInfo);
	}

	public IRemoteProviderInfo getRemoteProviderInfo(String serviceProviderInfoKey)
	{
		// A missing key is only logged; the caller receives null.
		IRemoteProviderInfo providerInfo = remoteProviderInfoMap.get(serviceProviderInfoKey);
		if (providerInfo == null)
		{
			logger.error("provider not found on map - " + serviceProviderInfoKey);
		}
		return providerInfo;
	}

	public IRemoteInvocationHandler getRemoteInvocationHandler(String serviceName)
	{
		// Skips the local provider check and init, going straight to the remote probe.
		String providerKey = getRemoteProviderKeyForService(serviceName);
		return getRemoteInvocationHandler(serviceName, providerKey);
	}

	@Override
	public LocalInvocationHandler getLocalInvocationHandler(String serviceName)
	{
		// Builds the handler without checking that the local provider has the service.
		return new LocalInvocationHandler(localServiceProvider, serviceName);
	}

	private InvocationInfo getRemoteInvocationInfo(String serverUrl, Mode mode)
	{
		return getRemoteInvocationInfo(serverUrl, mode, null);
	}

	private InvocationInfo getRemoteInvocationInfo(String serverUrl, Mode mode, IPayload payload)
	{
		// With callbacks disabled the own URL is null, and the service URL holder is not read at
		// all.
		if (isCallbackEnabled)
		{
			return new InvocationInfo(getServiceUrl().getUrl(), serverUrl, mode, payload);
		} else
		{
			return new InvocationInfo(null, serverUrl, mode, payload);
		}
	}

	/* Gets the configured service provider for the service */
	private String getRemoteProviderKeyForService(String serviceName)
	{
		// Providers are tried in the map's iteration order, so with several matches the result
		// depends on that order. Each probe points the thread-local HTTP URL at one server, so the
		// single shared remoteServiceProvider reaches that server.
		for (Map.Entry<String, IRemoteProviderInfo> entry : remoteProviderInfoMap.entrySet())
		{
			String key = entry.getKey();
			IRemoteProviderInfo providerInfo = entry.getValue();
			boolean isServiceAvailable = false;
			try
			{
				ThreadLocalHttpInvokerConfiguration.setUrl(providerInfo.getServerUrl());
				isServiceAvailable = remoteServiceProvider.isServiceAvailable(serviceName);
			} catch (Exception e)
			{
				logger.debug("service provider is not available - " + key);
			} finally
			{
				// Cleared even after a failure, so the probe's URL does not leak into later calls
				// on this thread.
				ThreadLocalHttpInvokerConfiguration.clean();
			}
			if (isServiceAvailable)
			{
				return key;
			}
		}
		// Null when no provider answered yes, including when the map is empty.
		return null;
	}

	public Map<String, IRemoteProviderInfo> getRemoteProviderInfoMap()
	{
		return remoteProviderInfoMap;
	}

	public void setRemoteProviderInfoMap(Map<String, IRemoteProviderInfo> remoteProviderInfoMap)
	{
		this.remoteProviderInfoMap = remoteProviderInfoMap;
	}

	public IRemoteServiceProvider getRemoteServiceProvider()
	{
		return remoteServiceProvider;
	}

	public void setRemoteServiceProvider(IRemoteServiceProvider remoteServiceProvider)
	{
		this.remoteServiceProvider = remoteServiceProvider;
	}

	public void setLocalServiceProvider(ILocalServiceProvider localServiceProvider)
	{
		this.localServiceProvider = localServiceProvider;
	}

	public boolean isCallbackEnabled()
	{
		return isCallbackEnabled;
	}

	public void setCallbackEnabled(boolean isCallbackEnabled)
	{
		this.isCallbackEnabled = isCallbackEnabled;
	}

	public boolean isClient()
	{
		return isClient;
	}

	public void setClient(boolean isClient)
	{
		this.isClient = isClient;
	}

	public String getServiceProviderName()
	{
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName)
	{
		this.serviceProviderName = serviceProviderName;
	}

	public IUrlStruct getServiceUrl()
	{
		return serviceUrl;
	}

	public void setServiceUrl(IUrlStruct serviceUrl)
	{
		this.serviceUrl = serviceUrl;
	}

	public void setServiceUrl(String serviceUrl)
	{
		// Writes into the existing holder, so one must already be set. Every object that shares
		// that holder sees the new value.
		this.serviceUrl.setUrl(serviceUrl);
	}
}
