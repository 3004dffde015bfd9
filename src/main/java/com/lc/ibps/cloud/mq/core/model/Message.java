package com.lc.ibps.cloud.mq.core.model;

/**
 *<pre>
 * 对象功能:消息,按路由发送。
 *</pre>
 */
public interface Message<T> {

	String getRouting();
}
