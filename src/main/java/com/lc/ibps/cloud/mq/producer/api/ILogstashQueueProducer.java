package com.lc.ibps.cloud.mq.producer.api;

import java.util.Map;

/**
 *<pre>
 * 对象功能:日志的生产者接口,按 queue 发送。
 *</pre>
 */
public interface ILogstashQueueProducer {

	void push(Map<String, Object> message);
}
