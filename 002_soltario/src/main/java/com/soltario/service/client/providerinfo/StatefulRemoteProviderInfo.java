/*
 * Remote provider info that also stores a connection state, starting as Disconnected. The state is
 * only stored and returned here, with no checks on how it changes.
 */
package com.soltario.service.client.providerinfo;

public class StatefulRemoteProviderInfo extends RemoteProviderInfo {

	public enum eConnectionState {
		Disconnected, Connecting, Connected
	}

	protected static final long serialVersionUID = 3L;

	private eConnectionState connectionState = eConnectionState.Disconnected;

	public eConnectionState getConnectionState() {
		return connectionState;
	}

	public void setConnectionState(eConnectionState connectionState) {
		this.connectionState = connectionState;
	}
}
