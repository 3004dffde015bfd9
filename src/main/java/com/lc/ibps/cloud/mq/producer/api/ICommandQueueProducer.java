package com.lc.ibps.cloud.mq.producer.api;

/**
 *<pre>
 * 对象功能:命令的生产者接口。
 *</pre>
 */
public interface ICommandQueueProducer<T> {

	void push(T message);
}
