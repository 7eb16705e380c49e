/*
 * Integration tests over two real nodes talking HTTP. They cover calls from A to B by provider
 * key, by lookup and by url, with mode and payload, and exceptions and callbacks crossing back.
 * They also cover the stateful connection handshake and the session that B's url carries, kept by
 * SIMPLE calls and ended by FINISH or releaseSession. The nodes are started once for the class and
 * share their state between tests.
 */
package com.soltario.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.soltario.service.beans.IInvocationInfo;
import com.soltario.service.beans.Mode;
import com.soltario.service.client.invocationhandler.IRemoteInvocationHandler;
import com.soltario.service.client.invocationhandler.RemoteInvocationHandler;
import com.soltario.service.client.providerinfo.StatefulRemoteProviderInfo;
import com.soltario.services.ISessionService;
import com.soltario.services.IStatefulConnectionService;
import com.soltario.services.StatefulConnectionServiceClient;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two nodes, A and B, each the other's partner; only B has the echo service.
 */
public class TwoNodesTest
{
	private static final String ECHO = IEchoService.class.getName();
	private static final StatefulRemoteProviderInfo.eConnectionState CONNECTED = StatefulRemoteProviderInfo.eConnectionState.Connected;
	private static final StatefulRemoteProviderInfo.eConnectionState DISCONNECTED = StatefulRemoteProviderInfo.eConnectionState.Disconnected;
	private static Node a;
	private static Node b;
	private static EchoService.Callback callbackOnA = new EchoService.Callback();

	@BeforeClass
	public static void startNodes() throws Exception
	{
		// Both ports are picked before either node starts, because each node needs its partner's
		// port at construction.
		int portA = freePort();
		int portB = freePort();
		a = new Node("A", portA, "B", portB);
		b = new Node("B", portB, "A", portA);
		// called from outside a request, so the nodes are told their own urls
		a.locator.setServiceUrl(a.url);
		b.locator.setServiceUrl(b.url);
		// The echo bean exists only on B and the callback bean only on A, so a callback reaching A
		// shows it ran on the caller's node.
		b.register(IEchoService.class, new EchoService("B"));
		a.register(IEchoCallback.class, callbackOnA);
	}

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	@AfterClass
	public static void stopNodes() throws Exception
	{
		a.stop();
		b.stop();
	}

	@Test
	public void callByProviderKey()
	{
		// The proxy from lookup and the handler's invoke by method name must reach the same remote
		// method.
		assertEquals("B:hi", ((IEchoService) a.locator.lookup(ECHO, "B")).echo("hi"));
		assertEquals("B:hi", a.locator.getRemoteInvocationHandler(ECHO, "B").invoke("echo", new Object[] { "hi" }).getResult());
	}

	@Test
	public void lookupFindsTheNodeThatHasTheService()
	{
		assertEquals(a.url, a.locator.getRemoteProviderInfo("A").getUrl());
		// Lookup without a provider key must find B, the only node with the echo service.
		assertEquals("B:hi", ((IEchoService) a.locator.lookup(ECHO)).echo("hi"));
	}

	@Test
	public void callByUrlCarriesModeAndPayload()
	{
		IEchoService echo = (IEchoService) a.locator.lookupRemote(ECHO, b.url);
		assertEquals("B:hi", echo.echo("hi"));
		// finish is annotated FINISH, so B sees that mode.
		assertEquals(Mode.FINISH, echo.finish());

		IRemoteInvocationHandler handler = a.locator.getRemoteInvocationHandler(ECHO, b.url, Mode.SIMPLE, new EchoService.Payload("p"));
		assertEquals(Mode.SIMPLE, handler.invoke("mode", null).getResult());
		IInvocationInfo info = handler.getInvocationInfo();
		assertEquals("p", ((EchoService.Payload) info.getPayload()).value);
		assertEquals(a.url, info.getMyUrl());
		// B answers with its url plus a session suffix, which A then keeps as the partner url.
		assertTrue(info.getPartnerUrl(), info.getPartnerUrl().startsWith(b.url + ";jsessionid="));
	}

	@Test
	public void remoteExceptionIsThrownAtTheCaller()
	{
		IEchoService echo = (IEchoService) a.locator.lookup(ECHO, "B");
		assertEquals("boom", assertThrows(IllegalStateException.class, () -> echo.fail("boom")).getMessage());
	}

	@Test
	public void callbackRunsOnTheCallersNode()
	{
		EchoService.Callback argument = new EchoService.Callback();
		((IEchoService) a.locator.lookup(ECHO, "B")).callBack(argument, "back");
		// The callback reached the bean registered on A, not the argument object, which only sent
		// its interface name across.
		assertEquals("[back]", callbackOnA.heard.toString());
		assertTrue(argument.heard.isEmpty());
	}

	@Test
	public void statefulConnection()
	{
		StatefulRemoteProviderInfo infoOfB = (StatefulRemoteProviderInfo) a.locator.getRemoteProviderInfo("B");
		StatefulRemoteProviderInfo infoOfA = (StatefulRemoteProviderInfo) b.locator.getRemoteProviderInfo("A");
		StatefulConnectionServiceClient client = new StatefulConnectionServiceClient();
		client.setLocator(a.locator);
		client.setProviderKey("B");
		client.setProviderInfo(infoOfB);

		client.connect(b.url);
		assertEquals(CONNECTED, infoOfB.getConnectionState());
		assertEquals(CONNECTED, infoOfA.getConnectionState());
		// Connecting also gives B the url of A.
		assertEquals(a.url, infoOfA.getUrl());

		client.disconnect();
		assertEquals(DISCONNECTED, infoOfB.getConnectionState());
		assertEquals(DISCONNECTED, infoOfA.getConnectionState());

		IStatefulConnectionService service = (IStatefulConnectionService) a.locator.lookup(IStatefulConnectionService.class.getName(), "B");
		// A partner name that B has no provider info for is expected to fail on B with a
		// NullPointerException, thrown back at A.
		assertThrows(NullPointerException.class, () -> service.connect(a.url, "unknown"));
	}

	@Test
	public void requestKnowsTheNodeUrlWithItsSession()
	{
		IRemoteInvocationHandler handler = a.locator.getRemoteInvocationHandler(ECHO, "B");
		String url = (String) handler.invoke("url", null).getResult();
		assertTrue(url, url.startsWith(b.url + ";jsessionid="));
		assertEquals(url, handler.getInvocationInfo().getPartnerUrl());
		// null shows that the serving thread's session info is cleared once the request ends.
		assertNull(b.urlAfterRequest);
	}

	@Test
	public void finishEndsTheSessionAndSimpleKeepsIt()
	{
		IEchoService echo = (IEchoService) a.locator.lookup(ECHO, "B");
		String url = echo.url();
		assertEquals(url, echo.url());
		assertEquals(Mode.FINISH, echo.finish());
		// After FINISH, the next call gets a new session and so a different url.
		assertNotEquals(url, echo.url());
	}

	@Test
	public void releaseSessionEndsTheSession()
	{
		ISessionService session = (ISessionService) a.locator.lookup(ISessionService.class.getName(), "B");
		RemoteInvocationHandler handler = (RemoteInvocationHandler) Proxy.getInvocationHandler(session);
		// The first release only sets up a session url to compare; the second must replace it with
		// a new one.
		session.releaseSession();
		String url = handler.getInvocationInfo().getPartnerUrl();
		session.releaseSession();
		assertNotEquals(url, handler.getInvocationInfo().getPartnerUrl());
	}
}
