package com.soltario.management.web;

import org.springframework.web.context.ContextLoaderListener;

/**
 * The node's Spring context loader.
 */
public class UrlInitializedContextLoaderListener extends ContextLoaderListener
{
	/**
	 * @return the name under which the container carries the session id in a url
	 */
	public static String getSessionCookieName()
	{
		return "jsessionid";
	}
}
