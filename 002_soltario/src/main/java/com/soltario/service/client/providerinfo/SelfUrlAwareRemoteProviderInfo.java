/*
 * Remote provider info that is also IUrlAware and adds no members of its own.
 */
package com.soltario.service.client.providerinfo;

import com.soltario.management.IUrlAware;

public class SelfUrlAwareRemoteProviderInfo extends RemoteProviderInfo implements IUrlAware {

}
