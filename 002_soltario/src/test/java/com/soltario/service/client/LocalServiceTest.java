/*
 * Exercises the in-process path without HTTP: a Spring context holding a StatefulConnectionService
 * and a QuietService, a RemoteServiceProvider over that context, and a ServiceLocator that sends
 * lookups to the provider and knows one partner, B. Each test gets a fresh context from
 * startContext. The tests cover local calls changing the partner's state, the info a provider
 * sends back, error paths, per-service exception logging and the serializability check.
 */
package com.soltario.service.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.soltario.logging.ExceptionLogging;
import com.soltario.service.Utils;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.InvocationInfo;
import com.soltario.service.beans.SessionInfo;
import com.soltario.service.client.invocationhandler.LocalInvocationHandler;
import com.soltario.service.client.providerinfo.StatefulRemoteProviderInfo;
import com.soltario.service.exceptions.RemoteServiceServerException;
import com.soltario.service.server.RemoteServiceProvider;
import com.soltario.service.url.ThreadLocalSessionInfo;
import com.soltario.services.IStatefulConnectionService;
import com.soltario.services.StatefulConnectionService;

import java.util.Collections;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class LocalServiceTest
{
	/**
	 * Asks not to log IllegalStateException and to log anything else.
	 */
	public static class QuietService implements IInvocableService, ExceptionLogging
	{
		private static final long serialVersionUID = 1L;

		public boolean shouldLogException(Throwable throwable)
		{
			return !(throwable instanceof IllegalStateException);
		}
	}

	private static final String CONNECTION_SERVICE = IStatefulConnectionService.class.getName();
	private ServiceLocator locator = new ServiceLocator();
	private StatefulRemoteProviderInfo partner = new StatefulRemoteProviderInfo();
	private RemoteServiceProvider provider;

	@Before
	public void startContext()
	{
		GenericApplicationContext context = new GenericApplicationContext();
		StatefulConnectionService connectionService = new StatefulConnectionService();
		connectionService.setLocator(locator);
		// Registered under its interface name, the key that lookup uses; the same instance is
		// returned so that its locator can be set first.
		context.registerBean(CONNECTION_SERVICE, StatefulConnectionService.class, () -> connectionService);
		context.registerBean(QuietService.class.getName(), QuietService.class, QuietService::new);
		context.registerBean(RemoteServiceProvider.class);
		context.refresh();
		provider = context.getBean(RemoteServiceProvider.class);
		locator.setLocalServiceProvider(provider);
		// B maps to the partner object that the tests check after each call.
		locator.setRemoteProviderInfoMap(Collections.singletonMap("B", partner));
	}

	@Test
	public void lookupCallsTheLocalBean()
	{
		IStatefulConnectionService service = (IStatefulConnectionService) locator.lookup(CONNECTION_SERVICE);
		service.connect("http://b:8082/soltario/remoting", "B");
		assertEquals(StatefulRemoteProviderInfo.eConnectionState.Connected, partner.getConnectionState());
		assertEquals("http://b:8082/soltario/remoting", partner.getUrl());
		service.disconnect("B");
		assertEquals(StatefulRemoteProviderInfo.eConnectionState.Disconnected, partner.getConnectionState());
	}

	@Test
	public void remoteProviderAnswersWithItsOwnCopyOfTheInfo()
	{
		InvocationInfo info = new InvocationInfo("http://a/remoting", "http://b/remoting", null);
		// The answer's partner url is expected to come from this thread's session info, while
		// myUrl is copied from the request info.
		ThreadLocalSessionInfo.setSessionInfo(new SessionInfo("http://b/remoting;jsessionid=s"));
		try
		{
			IInvocationInfo answer = provider.invoke(CONNECTION_SERVICE, "disconnect", new Object[] { "B" }, info).getInvocationInfo();
			assertEquals("http://a/remoting", answer.getMyUrl());
			assertEquals("http://b/remoting;jsessionid=s", answer.getPartnerUrl());
			// The caller's info object itself stays unchanged, because the provider answers with
			// its own copy.
			assertEquals("http://b/remoting", info.getPartnerUrl());
		} finally
		{
			// Cleared so that later tests on this thread start without session info.
			ThreadLocalSessionInfo.setSessionInfo(null);
		}
		// Without session info the call fails before the info is copied, and still answers.
		assertNull(provider.invoke(CONNECTION_SERVICE, "disconnect", new Object[] { "B" }, info).getInvocationInfo());
	}

	@Test
	public void providerErrorPaths() throws Exception
	{
		// Unknown method names and arguments whose types match no method both surface as
		// NoSuchMethodException.
		assertThrows(NoSuchMethodException.class, () -> provider.invoke(CONNECTION_SERVICE, "reconnect", null));
		assertThrows(NoSuchMethodException.class, () -> provider.invoke(CONNECTION_SERVICE, "disconnect", new Object[] { 1 }));
		// LocalInvocationHandler checks the class name at construction: the class must load and
		// must implement IInvocableService.
		assertEquals("couldn't find class: no.such.Service",
				assertThrows(RuntimeException.class, () -> new LocalInvocationHandler(provider, "no.such.Service")).getMessage());
		assertEquals("class java.lang.String does not implement IInvocableService",
				assertThrows(RuntimeException.class, () -> new LocalInvocationHandler(provider, "java.lang.String")).getMessage());
		assertFalse(provider.isServiceAvailable("no.such.Service"));
	}

	@Test
	public void serviceDecidesWhichExceptionsAreLogged()
	{
		assertFalse(provider.shouldLogException(QuietService.class.getName(), new IllegalStateException()));
		assertTrue(provider.shouldLogException(QuietService.class.getName(), new RuntimeException()));
		// A service without ExceptionLogging is expected to have its exceptions logged.
		assertTrue(provider.shouldLogException(CONNECTION_SERVICE, new IllegalStateException()));
	}

	@Test
	public void testSerializableRejectsOnlyWhenDebugging()
	{
		Logger logger = Logger.getLogger(Utils.class.getName());
		// At INFO the check lets a non-serializable object through; only at DEBUG does it throw.
		logger.setLevel(Level.INFO);
		Utils.testSerializable(new Object());
		logger.setLevel(Level.DEBUG);
		Utils.testSerializable("serializable");
		assertThrows(RemoteServiceServerException.class, () -> Utils.testSerializable(new Object()));
	}
}
