package com.soltario.service.url;

import com.soltario.logging.LoggerManager;
import com.soltario.service.beans.ISessionInfo;

import org.apache.log4j.Logger;

/****************************************************************
 * TreadLocal (critical section variable) that holds a pointer to ISessionInfo.
 * used to pass the pointer of ISessionInfo from UrlFilter, through the layers
 * to the user client.
 * 
 ****************************************************************/
public class ThreadLocalSessionInfo {
	
	private static Logger logger = LoggerManager.getInstance().getLogger("Debug","RemoteServices",null,null,ThreadLocalSessionInfo.class.getName());
	
	/**
	 * One value per thread. UrlResolverFilter sets it before the filter chain runs and clears it
	 * afterwards.
	 */
	private static ThreadLocal<ISessionInfo> sessionInfo = new ThreadLocal<ISessionInfo>(); 

	/********************
	 * Should return the current sessionInfo object for getUrl.  
	 * WARNING: this should be used only to get the current url.  
	 * If you want to get the current sessionInfo object properties, 
	 * better get it from HttpServletRequest using HttpSession
	 * 
	 * 
	 * @return the sessionInfo
	 *******************/
	public static ISessionInfo getSessionInfo() {
		return sessionInfo.get();
	}

	/********************
	 * @param newSessionInfo the sessionInfo to set
	 *******************/
	public static void setSessionInfo(ISessionInfo newSessionInfo) {
		// Passing null clears the slot: the value is set and then removed, so a pooled thread
		// keeps no entry once the filter's finally block runs.
		sessionInfo.set(newSessionInfo);
		if (newSessionInfo != null)
			return;
		else 
			ThreadLocalSessionInfo.sessionInfo.remove(); // free useless objects
		return;
	}
	
	
	/********************
	 * get the URL. should be called only after a request is filtered by UrlResolverFilter.
	 * @return server url from the current sessionInfo, or null if no sessionInfo is set
	 *******************/
	public static String getUrl() {
		String retVal = null;
		ISessionInfo sessionInfo = getSessionInfo();
		if (sessionInfo!=null)
			retVal = sessionInfo.getUrl();
		// A missing url is only logged at debug level. Callers get null and must handle it.
		if (retVal == null)
			logger.debug("a request to get url from ThreadLocalSessionInfo was made and returned null. request should be filtered by UrlResolverFilter");

		return retVal;
	}
}
