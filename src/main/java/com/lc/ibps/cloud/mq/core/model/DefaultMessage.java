/*
 * Holds a routing string and a payload, both fixed at construction; getRouting fulfils Message,
 * and getPayload gives the content.
 */
package com.lc.ibps.cloud.mq.core.model;

/**
 *<pre>
 * 对象功能:默认消息,带路由和内容。
 *</pre>
 */
public class DefaultMessage<T> implements Message<T> {

	private String routing;

	private T payload;

	public DefaultMessage(String routing, T payload) {
		this.routing = routing;
		this.payload = payload;
	}

	@Override
	public String getRouting() {
		return routing;
	}

	public T getPayload() {
		return payload;
	}
}
