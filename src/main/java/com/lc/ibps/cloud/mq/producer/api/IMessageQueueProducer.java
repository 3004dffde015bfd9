package com.lc.ibps.cloud.mq.producer.api;

/**
 *<pre>
 * 对象功能:消息的生产者接口。
 *</pre>
 */
public interface IMessageQueueProducer<T> {

	void push(T message);
}
