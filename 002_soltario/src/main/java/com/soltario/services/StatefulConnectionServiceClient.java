package com.soltario.services;

import com.soltario.service.client.ServiceLocator;
import com.soltario.service.client.providerinfo.StatefulRemoteProviderInfo;

/**
 * This class brings the connection service client capabilities to the service.
 * It uses the connection service in order to connect and disconnect the service. 
 * It store {@link IStatefulConnectionService} and {@link StatefulRemoteProviderInfo}
 */
public class StatefulConnectionServiceClient
{
	/**
	 * Service Locator
	 */
	protected ServiceLocator locator;
	
	/** The key of the provider to which the deployment implements. */
	protected  String providerKey;

	/** The information of the provider to which the deployment implements. */
	protected StatefulRemoteProviderInfo providerInfo;

	/** Connection service which is used to connect/disconnect */
	protected IStatefulConnectionService connectService;
	
	/**
	 * This method connect the service to its consumers.
	 * 
	 * It receive url and connect it to its provider. 
	 * In case service is already connected, it disconnect before connect
	 * @param url - provided consumer's url 
	 */ 
	public void connect(String url)
	{
		// providerInfo must be set and must report a non-null state. An existing connection is
		// closed first, so the remote side sees a disconnect before the new connect.
		if (providerInfo.getConnectionState().equals(StatefulRemoteProviderInfo.eConnectionState.Connected))
		{
			disconnect();
		}
		
		// The url argument is only stored locally. It is not what gets sent to the remote service.
		providerInfo.setUrl(url);
		
		// Get the connection service first to connect.
		connectService = (IStatefulConnectionService)locator.lookup(IStatefulConnectionService.class.getName(), providerKey);
		
		// Sends this locator's own service url and provider name, so the remote side can reach
		// this service.
		connectService.connect(locator.getServiceUrl().toString(), locator.getServiceProviderName());
		
		// Marked Connected only after the remote connect returns. If that call throws, the local
		// state stays as it was.
		providerInfo.setConnectionState(StatefulRemoteProviderInfo.eConnectionState.Connected);
	}
	
	/**
	 * This method disconnect the service from its provider.
	 * It disconnects through the connection service, if any, and marks the provider info as disconnected.
	 */ 
	public void disconnect()
	{
		// Both fields are checked, so disconnect may be called before any connect.
		if (connectService != null)
		{
			connectService.disconnect(locator.getServiceProviderName());
		}
		if (providerInfo != null)
		{
			providerInfo.setConnectionState(StatefulRemoteProviderInfo.eConnectionState.Disconnected);
		}
	}
	
	/* Getters and setters */
	public ServiceLocator getLocator()
	{
		return locator;
	}

	public void setLocator(ServiceLocator locator)
	{
		this.locator = locator;
	}

	public String getProviderKey()
	{
		return providerKey;
	}

	public void setProviderKey(String providerKey)
	{
		this.providerKey = providerKey;
	}

	public StatefulRemoteProviderInfo getProviderInfo()
	{
		return providerInfo;
	}

	public void setProviderInfo(StatefulRemoteProviderInfo providerInfo)
	{
		this.providerInfo = providerInfo;
	}

}
