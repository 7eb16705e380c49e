package com.soltario.spring.invoke.http;

/**
 * The url that the remote calls of the current thread go to.
 */
public class ThreadLocalHttpInvokerConfiguration
{
	private static ThreadLocal<String> url = new ThreadLocal<String>();

	public static String getUrl()
	{
		return url.get();
	}

	public static void setUrl(String newUrl)
	{
		url.set(newUrl);
	}

	public static void clean()
	{
		url.remove();
	}
}
