package com.soltario.management.web;

import com.soltario.management.IUrlAware;
import com.soltario.management.UrlCalculator;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;

/**
 * The node's Spring context loader. Once the context has started, every IUrlAware bean is given
 * this node's own service url, built from the urlCalculator, the context path and servletPath.
 */
public class UrlInitializedContextLoaderListener extends ContextLoaderListener
{
	@Override
	public void contextInitialized(ServletContextEvent event)
	{
		ServletContext servletContext = event.getServletContext();
		WebApplicationContext context = initWebApplicationContext(servletContext);
		UrlCalculator urlCalculator = (UrlCalculator) context.getBean("urlCalculator");
		String url = "http://" + urlCalculator.getHost() + ":" + urlCalculator.getPort() + servletContext.getContextPath()
				+ "/" + servletContext.getInitParameter("servletPath");
		for (IUrlAware bean : context.getBeansOfType(IUrlAware.class).values())
		{
			bean.setUrl(url);
		}
	}

	/**
	 * @return the name under which the container carries the session id in a url
	 */
	public static String getSessionCookieName()
	{
		return "jsessionid";
	}
}
