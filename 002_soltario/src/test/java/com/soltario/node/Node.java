/*
 * Starts one node in an embedded Jetty from src/main/webapp under /soltario, passing host, port,
 * provider name and partner url as init parameters, then takes the node's Spring context and
 * ServiceLocator out of the started webapp. A wrapping handler records ThreadLocalSessionInfo's
 * url after each request, so tests can check what the serving thread keeps. register adds service
 * beans to the running context, and stop shuts the server down.
 */
package com.soltario.node;

import com.soltario.service.client.ServiceLocator;
import com.soltario.service.url.ThreadLocalSessionInfo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A node as the shipped web.xml and Spring context make it, in an embedded Jetty. Its own url is
 * on 127.0.0.1, its partner is called on localhost.
 */
public class Node
{
	public final String url;
	public final ServiceLocator locator;
	/** what ThreadLocalSessionInfo held on the serving thread once the last request was done */
	public volatile String urlAfterRequest = "none yet";
	private final Server server;
	private final ConfigurableApplicationContext context;

	public Node(String name, int port, String partnerName, int partnerPort) throws Exception
	{
		this.url = "http://127.0.0.1:" + port + "/soltario/remoting";
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/soltario");
		// Parent-first class loading, so beans registered from the test and the types the test
		// casts to are the same classes the webapp uses.
		webapp.setParentLoaderPriority(true);
		webapp.setInitParameter("soltario.host", "127.0.0.1");
		webapp.setInitParameter("jetty.http.port", String.valueOf(port));
		webapp.setInitParameter("soltario.providerName", name);
		webapp.setInitParameter("soltario.partnerName", partnerName);
		webapp.setInitParameter("soltario.partnerUrl", "http://localhost:" + partnerPort + "/soltario/remoting");
		server = new Server(port);
		HandlerWrapper recorder = new HandlerWrapper()
		{
			@Override
			public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response)
					throws IOException, ServletException
			{
				super.handle(target, baseRequest, request, response);
				// Runs after the request has been fully handled, so it sees what stays on the
				// serving thread once serving is done.
				urlAfterRequest = ThreadLocalSessionInfo.getUrl();
			}
		};
		recorder.setHandler(webapp);
		server.setHandler(recorder);
		server.start();
		context = (ConfigurableApplicationContext) WebApplicationContextUtils.getWebApplicationContext(webapp.getServletContext());
		locator = context.getBean(ServiceLocator.class);
	}

	/** registers a service bean named by its interface */
	public void register(Class<?> service, Object bean)
	{
		context.getBeanFactory().registerSingleton(service.getName(), bean);
	}

	public void stop() throws Exception
	{
		server.stop();
	}
}
