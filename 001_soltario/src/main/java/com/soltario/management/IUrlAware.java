package com.soltario.management;

/**
 * A bean that is given this node's own service url once the node has started.
 */
public interface IUrlAware {

	public void setUrl(String url);

}
