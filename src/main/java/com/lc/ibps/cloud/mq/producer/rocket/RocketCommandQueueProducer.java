/*
 * Sends command messages to RocketMQ through the injected RocketMQTemplate, choosing the
 * destination from the message's own routing or from a fixed fan-out default. The template must be
 * set through the setter before push is called.
 */
package com.lc.ibps.cloud.mq.producer.rocket;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.support.MessageBuilder;

/**
 *<pre>
 * 对象功能:RocketCommand的消息生产者。
 *</pre>
 */
public class RocketCommandQueueProducer <T extends Message<?>> implements ICommandQueueProducer<T>{

	 private static final Logger logger = LoggerFactory.getLogger(RocketCommandQueueProducer.class);

	 private final static String ROUTING = "ibps-routing-key-command-fanout";

	 private RocketMQTemplate rocketMQTemplate;

	@Autowired
	public void setRocketMQTemplate(RocketMQTemplate rocketMQTemplate) {
		this.rocketMQTemplate = rocketMQTemplate;
	}

	 @SuppressWarnings("unchecked")
	@Override
	 public void push(T message) {
		// Default destination, kept when the message's routing is null, empty or only whitespace.
		String routing = ROUTING;
		if(StrUtil.isNotBlank(message.getRouting())){
			// Dots become hyphens, so a routing of "a.b" is sent to "a-b"; the regex escape makes
			// the dot match literally.
			routing = message.getRouting().replaceAll("\\.", "-");
		}

		 if (logger.isDebugEnabled()) {
	            logger.debug("send message {} to rocket {}.", message, routing);
	        }

	     rocketMQTemplate.send(routing, MessageBuilder.withPayload(message).build());
	 }
}
