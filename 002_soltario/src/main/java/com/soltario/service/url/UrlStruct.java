package com.soltario.service.url;

import com.soltario.logging.LoggerManager;
import com.soltario.management.UrlCalculator;
import com.soltario.management.web.UrlInitializedContextLoaderListener;
import com.soltario.service.beans.IUrlStruct;
import com.soltario.service.client.invocationhandler.LocalInvocationHandler;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Holds the server url, which includes the ";<cookie name>=<session id>" segment. urlCalculator is
 * transient, so it is null after deserialization or when the no-arg constructor is used.
 */
public class UrlStruct implements IUrlStruct {

	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerManager.getInstance().getLogger("Debug",
			"RemoteServices", null, null, LocalInvocationHandler.class.getName());
	private String url;		// the sessionId and the server url 
	private String sessionid;		// the sessionId
	private String sessionCookieName;
	private transient UrlCalculator urlCalculator;
	

	public UrlStruct() {}

	public UrlStruct(HttpServletRequest request,
			HttpServletResponse response, String servletPath) {
		super();
        // Requires a root web application context holding a "urlCalculator" bean.
        ApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(request.getSession().getServletContext());
        urlCalculator = (UrlCalculator) applicationContext.getBean("urlCalculator");

		this.url = calculateUrl(request, response, servletPath);
	}
	
	@Override
	public String getUrl() {
		// An empty url is filled lazily from the thread-local. This only works on a thread that is
		// inside UrlResolverFilter.
		if ( url == null || url.equals("") )
			this.url = ThreadLocalSessionInfo.getUrl();
		return url;
	}

	
	public String getSessionid() {
		return sessionid;
	}
	
	@Override
	public void setUrl(String url) {
		this.url = url;
		if (url!=null) {
			String sessionCookieName = UrlInitializedContextLoaderListener.getSessionCookieName();
			String sessionPrefix = ";"+sessionCookieName+"=";
			int index = url.indexOf(sessionPrefix);
			if (index>=0)
				this.sessionid = url.substring(index+sessionPrefix.length());
		}
	}

	@Override
	public String toString() {
		return this.url;
	}


	/***********************************************************************
	 * strips the ";session-id=..... part of the url
	 *  if the server is built on the same web session.
	 * @return the url without the session part
	 ************************************************************************/
	public String calcAppContextURL() {
		String retVal = this.url;
		int delimiterIndex = retVal.indexOf(';');
		if (delimiterIndex!=-1)
			retVal = retVal.substring(0, delimiterIndex);
		return retVal;
	}


	/***************************************************
	 * Builds the server url from the calculated host and port,
	 * the context path, the servlet path and the session id.
	 * 
	 * @param request
	 * @param response
	 * @param servletPath 
	 * @return the encoded url
	 **************************************************/
	private String calculateUrl(HttpServletRequest request, HttpServletResponse response, String servletPath) {
		String scheme = request.getScheme();
		  
		// Host and port come from the calculator rather than the request. Only the scheme is taken
		// from the request.
		String port = urlCalculator.getPort();
		String host = urlCalculator.getHost();
	      
	    if (logger.isDebugEnabled())
	    	logger.debug("UrlStruct.calculateUrl() scheme = " + scheme + " host = " + host + "  port = " + port);

		String context = request.getContextPath();
		if (context.length() > 0 && context.charAt(0) != '/')
			context = '/' + context;
		
		String url = scheme + "://" + host + ":" + port + context + "/" + servletPath;
		
		sessionid = request.getSession().getId() ;
		sessionCookieName = UrlInitializedContextLoaderListener.getSessionCookieName();
		url = url + ";" + sessionCookieName + "=" + sessionid;
	
		// The container may rewrite the url here, for example adding its own session id when
		// cookies are not in use.
		String encodedUrl = response.encodeURL(url);
		
	    if (logger.isDebugEnabled())
	    	logger.debug("UrlStruct.calculateUrl() context = " + context + " encodedUrl = " + encodedUrl + " " + sessionCookieName + " = " +  sessionid + "  url = " + url);

	    // Runs after encoding, so only the scheme prefix is swapped and the encoded rest is kept.
	    encodedUrl = replaceHttpsWithHttpIfNeeded(request, encodedUrl, servletPath);
	    
	    if (logger.isDebugEnabled())
	    	logger.debug("UrlStruct.calculateUrl() after replaceHttpsWithHttpIfNeeded() encodedUrl = " + encodedUrl);
		return encodedUrl;
	}

	/*****************************************
	 * Rebuilds the url with the given servlet path, keeping the session part.
	 * @param url
	 * @param servletPath
	 * @return the rebuilt url
	 * @throws MalformedURLException
	 *****************************************/
	public static String addServiceServletPathIfNeeded(String url, String servletPath) throws MalformedURLException {
		String sessionid = null;
		// The session part keeps its leading ';' so it can be appended unchanged at the end.
		int delimiterIndex = url.indexOf(';');
		if (delimiterIndex!=-1)
			sessionid = url.substring(delimiterIndex);
		// Throws MalformedURLException for a url without a known protocol.
		URL tempURL = new URL(url);
		
		String contextPath = tempURL.getPath().split("/")[1];
		String retVal = tempURL.getProtocol() 
					    + "://" + tempURL.getAuthority()
					    + "/" + contextPath + "/" + servletPath;

		if (sessionid != null)
			retVal = retVal + sessionid;
		
		return retVal;
	}


	

	/*************************************************************************
	 * Replaces the scheme of the url with the real request scheme calculated
	 * by the urlCalculator, when it differs from the scheme of the request.
	 * 
	 * @param request
	 * @param url
	 * @param servletPath
	 * @return the url with the real scheme
	 *************************************************************************/
	private String replaceHttpsWithHttpIfNeeded(HttpServletRequest request, String url, String servletPath) {
		String toReturn = url;	    
		String realScheme = "";
		String requestScheme = "";

	    // With no calculator the url is returned unchanged.
	    if ( urlCalculator != null ) {
	      realScheme = urlCalculator.calculateRequestScheme(request);
		  requestScheme = request.getScheme();
	      
	      if (!requestScheme.equalsIgnoreCase(realScheme) && realScheme.length()>0) {
				String urlTheRest = url.substring(requestScheme.length(), url.length());
				toReturn = realScheme + urlTheRest;
	      }
	    }
		
		return toReturn;

	}

	public UrlCalculator getUrlCalculator() {
  	  return urlCalculator;
	}

	public void setUrlCalculator(UrlCalculator urlCalculator) {
  	  this.urlCalculator = urlCalculator;
	}

}
