/*
 * Checks that a CallbackHandler reports the callback interface its subclass implements, and null
 * for an anonymous subclass that implements none.
 */
package com.soltario.service.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;

import org.junit.Test;

public class CallbackHandlerTest
{
	public interface IProgressCallback extends ICallbackHandler
	{
		void progress(int percent);
	}

	/**
	 * Serializable is listed too, so the test shows that interfaces other than callbacks are
	 * passed over.
	 */
	static class ProgressCallback extends CallbackHandler implements Serializable, IProgressCallback
	{
		private static final long serialVersionUID = 1L;

		public void progress(int percent)
		{
		}
	}

	@Test
	public void namesTheCallbackInterfaceOfTheSubclass()
	{
		assertEquals(IProgressCallback.class.getName(), new ProgressCallback().getFullyQulifiedInterfaceName());
		assertNull(new CallbackHandler() {
			private static final long serialVersionUID = 1L;
		}.getFullyQulifiedInterfaceName());
	}
}
