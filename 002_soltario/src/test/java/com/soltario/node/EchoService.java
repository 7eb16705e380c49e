/*
 * Echo service registered on node B in the two-node test: echo prefixes the bean's name, mode and
 * url report ThreadLocalSessionInfo on the serving thread, and fail and callBack let the caller
 * see a remote exception and a callback. Callback records each text it hears.
 */
package com.soltario.node;

import com.soltario.service.beans.CallbackHandler;
import com.soltario.service.beans.IPayload;
import com.soltario.service.beans.Mode;
import com.soltario.service.url.ThreadLocalSessionInfo;

import java.util.ArrayList;
import java.util.List;

public class EchoService implements IEchoService
{
	private static final long serialVersionUID = 1L;

	public static class Callback extends CallbackHandler implements IEchoCallback
	{
		private static final long serialVersionUID = 1L;
		public final List<String> heard = new ArrayList<String>();

		public void heard(String text)
		{
			heard.add(text);
		}
	}

	public static class Payload implements IPayload
	{
		private static final long serialVersionUID = 1L;
		public final String value;

		public Payload(String value)
		{
			this.value = value;
		}
	}

	private final String name;

	public EchoService(String name)
	{
		this.name = name;
	}

	public String echo(String text)
	{
		return name + ":" + text;
	}

	public Mode mode()
	{
		return ThreadLocalSessionInfo.getSessionInfo().getMode();
	}

	/**
	 * Same body as mode; only IEchoService's FINISH annotation sets it apart, so it returns the
	 * mode the call arrived with.
	 */
	public Mode finish()
	{
		return mode();
	}

	public String url()
	{
		return ThreadLocalSessionInfo.getUrl();
	}

	public void fail(String message)
	{
		throw new IllegalStateException(message);
	}

	public void callBack(IEchoCallback callback, String text)
	{
		callback.heard(text);
	}
}
