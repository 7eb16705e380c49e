package com.soltario.services;

import com.soltario.logging.LoggerManager;
import com.soltario.service.client.ServiceLocator;
import com.soltario.service.client.providerinfo.StatefulRemoteProviderInfo;

import org.apache.log4j.Logger;

/**
 * This class represent connection service. Connection service used to declare connect/disconnect state.
 * It interact with remote provider info.
 * It's used by {@link StatefulConnectionServiceClient} 
 *  This service will be used by the user<br>
 *  Usage:<br>
 *  You should get connection service from service provider (server) and use the available methods like connect, diconnect<br><br>
 *  For example: <br>
 *  <code>                                   
 *  IStatefulConnectionService connService =<br>                       
 *	    (IStatefulConnectionService) locator.lookup(IStatefulConnectionService.class.getName(), providerKey);<br>                                   
 *	   <br>                                   
 *  connService.connect(url, serviceProviderKey);<br>
 *  </code>
 *
 */
public class StatefulConnectionService implements IStatefulConnectionService
{
	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;
	
	/* Logger - used for debugging */
	private Logger logger = LoggerManager.getInstance().getLogger(
			"Debug", "RemoteServices", null, null, this.getClass().getName());
	
	/**
	 * Service locator - contains all existing service objects and provider objects
	 */
	private ServiceLocator locator;
	
	/*****************
	 * Implementation of IStatefulConnectionService.connect(String callerUrl, String callerServiceProviderKey)
	 * It finds the provider by provider key, sets its url and changes connection state to Connected
	 ***************************************/	
	@Override
	public void connect( String callerUrl, String callerServiceProviderKey)
	{
		// The key and url are logged at debug level only.
		logger.debug( "connecting to provider: " + callerServiceProviderKey + " url: " + callerUrl);
		
		// Get remote provider info from locator
		StatefulRemoteProviderInfo providerInfo = (StatefulRemoteProviderInfo)locator.getRemoteProviderInfo(callerServiceProviderKey);
		// Set the caller's url
		providerInfo.setUrl(callerUrl);
		//Set connection state
		providerInfo.setConnectionState(StatefulRemoteProviderInfo.eConnectionState.Connected);
	}
	
	/*****************
	 * Implementation of IStatefulConnectionService.disconnect(String callerServiceProviderKey)
	 * It finds the provider by provider key, and changes connection state to Disconnected
	 ***************************************/	
	@Override
	public void disconnect( String callerServiceProviderKey)
	{
		logger.debug( "disconnecting from provider: " + callerServiceProviderKey);
		
		// Get remote provider info from locator
		StatefulRemoteProviderInfo providerInfo = (StatefulRemoteProviderInfo)locator.getRemoteProviderInfo(callerServiceProviderKey);
		//Set connection state
		providerInfo.setConnectionState(StatefulRemoteProviderInfo.eConnectionState.Disconnected);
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

}
