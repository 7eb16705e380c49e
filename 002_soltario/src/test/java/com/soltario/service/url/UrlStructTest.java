/*
 * Checks how UrlStruct parses service urls with and without a ;jsessionid= suffix, and how it
 * rewrites the servlet path.
 */
package com.soltario.service.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlStructTest
{
	@Test
	public void appContextUrlDropsTheSessionPart()
	{
		UrlStruct struct = new UrlStruct();
		struct.setUrl("http://h:8080/app/remoting;jsessionid=abc");
		// Everything from the semicolon on is dropped, and a url without one comes back whole.
		assertEquals("http://h:8080/app/remoting", struct.calcAppContextURL());
		struct.setUrl("http://h:8080/app/remoting");
		assertEquals("http://h:8080/app/remoting", struct.calcAppContextURL());
	}

	@Test
	public void sessionIdIsWhatFollowsTheCookieName()
	{
		UrlStruct struct = new UrlStruct();
		struct.setUrl("http://h:8080/app/remoting;jsessionid=abc");
		assertEquals("abc", struct.getSessionid());
	}

	@Test
	public void servletPathReplacesTheOneAfterTheContextPath() throws Exception
	{
		// The last path segment after the context path is replaced and the session suffix is kept;
		// a url without a port works too.
		assertEquals("http://h:8080/app/remoting;jsessionid=abc",
				UrlStruct.addServiceServletPathIfNeeded("http://h:8080/app/old;jsessionid=abc", "remoting"));
		assertEquals("http://h/app/remoting", UrlStruct.addServiceServletPathIfNeeded("http://h/app/old", "remoting"));
	}
}
