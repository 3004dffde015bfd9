/*
 * Sends a map-shaped log entry to RocketMQ, taking the destination from the entry's own "queue"
 * value with dots turned into hyphens. The RocketMQTemplate comes in through the setter and must
 * be present before push runs.
 */
package com.lc.ibps.cloud.mq.producer.rocket;

import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;

import java.util.Map;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.support.MessageBuilder;

/**
 *<pre>
 * 对象功能:Rocket的消息生产者。
 *</pre>
 */
public class RocketLogstashQueueProducer implements ILogstashQueueProducer{

	 private static final Logger logger = LoggerFactory.getLogger(RocketLogstashQueueProducer.class);

	 private RocketMQTemplate rocketMQTemplate;

	@Autowired
	public void setRocketMQTemplate(RocketMQTemplate rocketMQTemplate) {
		this.rocketMQTemplate = rocketMQTemplate;
	}

	@Override
	public void push(Map<String, Object> message) {
		String queue = MapUtil.getString(message, "queue");
		// Unlike the other producers there is no default destination here; for example a queue of
		// "log.app" is sent to "log-app".
		String routing = queue.replaceAll("\\.", "-");

		if (logger.isDebugEnabled()) {
			logger.debug("send message {} to rocket {}.", message, routing);
		}

		rocketMQTemplate.send(routing, MessageBuilder.withPayload(message).build());
	}
}
