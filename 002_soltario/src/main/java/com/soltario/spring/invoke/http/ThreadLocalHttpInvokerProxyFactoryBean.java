package com.soltario.spring.invoke.http;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Spring's HTTP invoker client: each call goes to the url that ThreadLocalHttpInvokerConfiguration
 * holds for the calling thread, or to the configured serviceUrl when the thread holds none.
 */
public class ThreadLocalHttpInvokerProxyFactoryBean extends HttpInvokerProxyFactoryBean
{
	@Override
	public String getServiceUrl()
	{
		String url = ThreadLocalHttpInvokerConfiguration.getUrl();
		return url != null ? url : super.getServiceUrl();
	}
}
