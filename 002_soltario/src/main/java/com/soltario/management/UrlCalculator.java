package com.soltario.management;

import javax.servlet.http.HttpServletRequest;

/**
 * The host and port under which this node is reached, as set on the bean, and the scheme that a
 * caller really used.
 */
public class UrlCalculator
{
	private String host;
	private String port;

	/**
	 * @return the scheme of the proxy's X-Forwarded-Proto header when there is one, else the
	 *         request's own scheme
	 */
	public String calculateRequestScheme(HttpServletRequest request)
	{
		String forwarded = request.getHeader("X-Forwarded-Proto");
		return forwarded != null ? forwarded : request.getScheme();
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getPort()
	{
		return port;
	}

	public void setPort(String port)
	{
		this.port = port;
	}
}
