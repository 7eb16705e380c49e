package com.soltario.service.url;

import com.soltario.logging.LoggerManager;
import com.soltario.service.beans.ISessionInfo;
import com.soltario.service.beans.IUrlStruct;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/*********************************************************************
 * Filter to be used to calculate the server URL on each operation.
 * 
 *********************************************************************/
public class UrlResolverFilter implements Filter {

	private Logger logger = LoggerManager.getInstance().getLogger("Debug", "RemoteServices", null, null, getClass().getName());

    private String invocationServiceServletPath;
    private ApplicationContext applicationContext;
    private String applicationName; // the name of the application.
    
    

    /**
	 * Destroy
	 */
	@Override
	public void destroy() {
	}

	/*********************************************************************************
	 * Load session info from session data
	 * @param httpRequest - Servlet request
	 * @param sessionId - optional. may be null.
	 * @return  the sessionInfo object or null.
	 *********************************************************************************/
	protected ISessionInfo loadSessionInfo(HttpServletRequest httpRequest, String sessionId) {
		// getSession() creates a session if the request has none. The lookup therefore never sees
		// a null session.
		HttpSession session = httpRequest.getSession();
		ISessionInfo sessionInfo = (ISessionInfo) session.getAttribute("sessionInfoHeader");
		return sessionInfo;
	}
	
	/*********************************************************************************
	 * Store session info in session data 
	 * @param httpRequest - Servlet request
	 * @param sessionInfo - the object to store in session memory.
	 *********************************************************************************/
	
	protected void storeSessionInfo(HttpServletRequest httpRequest, ISessionInfo sessionInfo) {
		HttpSession session = httpRequest.getSession();
		session.setAttribute("sessionInfoHeader", sessionInfo);
		return ;
	}

	/*********************************************************************************
	 * Clean the sessionInfo object and data.
	 * 
	 * @param httpRequest - Servlet request
	 *********************************************************************************/
	
	protected void cleanSessionInfo(HttpServletRequest httpRequest) {
		HttpSession session = httpRequest.getSession();
		// Invalidating ends the whole session and drops every attribute, not only
		// sessionInfoHeader.
		session.invalidate();
		return ;
	}
	
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
       
        // Creates the session up front, before any output is written. That way its id is available
        // to UrlStruct, and the session cookie can still be added to the response.
        httpRequest.getSession();

        // the purpose of the url is to be used as this client's location and
        // back identifier against the server.
        
        IUrlStruct urlStruct = new UrlStruct(httpRequest, httpResponse, invocationServiceServletPath);
        String url = urlStruct.getUrl();
        
        logger.debug("URLResolverFilter: The server url is " + url);
		ISessionInfo sessionInfo = loadSessionInfo(httpRequest, null);
		
	    try
	    {
			// A session that has no session info yet gets a new one from the application context.
			if (sessionInfo == null) {
		        sessionInfo = (ISessionInfo) applicationContext.getBean("sessionInfo");
		        //Use provided URL or formulate the calculated URL
		        sessionInfo.setUrl(urlStruct);
		        storeSessionInfo(httpRequest, sessionInfo);
	        }
			
			// Sets the url again if the bean still reports none after the first setUrl.
			if (sessionInfo.getUrl() == null || sessionInfo.getUrl().equals(""))
				sessionInfo.setUrl(urlStruct);
        
	        // save the session info in the ThreadLocal.
	        ThreadLocalSessionInfo.setSessionInfo(sessionInfo);
	        
	        // The thread-local is set before the chain runs, so code further down the chain can
	        // call ThreadLocalSessionInfo.getUrl().
	        chain.doFilter(request, response);

	        // A call whose mode is FINISH ends the session.
	        if (sessionInfo.shouldInvalidate())
	        	cleanSessionInfo(httpRequest);
        } finally {
        	// Runs even when the chain throws. A pooled thread would otherwise carry this
        	// request's session info into the next request it serves.
        	ThreadLocalSessionInfo.setSessionInfo(null);
        }
		
    }

    /**********************************************
     * 
     * initialize the filter
     */
	public void init(FilterConfig filterConfig) throws ServletException {
		// A missing servletPath is only logged and init continues with the path left null. The
		// same applies to applicationName below.
		invocationServiceServletPath = filterConfig.getServletContext().getInitParameter("servletPath");
        logger.debug("UrlResolverFilter init: invocationServiceServletPath = "+invocationServiceServletPath);
        if (invocationServiceServletPath == null) {
            logger.error("UrlResolverFilter init: Couldn't find servletPath as web.xml context param");
        }
		ServletContext servletContext = filterConfig.getServletContext();
		// Throws IllegalStateException when no root web application context is registered, which
		// makes the filter fail to initialise.
		applicationContext = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
		applicationName = filterConfig.getServletContext().getInitParameter("applicationName");
        logger.debug("UrlResolverFilter init: applicationName = "+applicationName);
        if (applicationName == null) {
            logger.error("UrlResolverFilter init: Couldn't find applicationName as web.xml context param");
        }

	}
		
}
