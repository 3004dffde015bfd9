/*
 * Registers the three RocketMQ producers, for messages, log entries and commands, as Spring beans
 * under fixed names that other code can inject by. The whole configuration is active when the
 * property com.lc.mq.enabled is "true" or not set at all, and is switched off by any other value.
 * Each producer is built with new, and Spring then fills its RocketMQTemplate through the
 * producer's @Autowired setter because the object is returned from a @Bean method.
 */
package com.lc.ibps.cloud.mq.producer.rocket.config;

import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.core.properties.RocketConfigure;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;
import com.lc.ibps.cloud.mq.producer.rocket.RocketCommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.rocket.RocketLogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.rocket.RocketMessageQueueProducer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *<pre>
 * 对象功能: 生产消息配置
 *</pre>
 */
@Configuration
@ConditionalOnProperty(prefix = "com.lc.mq", name = "enabled", havingValue = "true", matchIfMissing = true)
public class RocketProducerConfig {
	private static final Logger logger = LoggerFactory.getLogger(RocketProducerConfig.class);

	private RocketConfigure rocketConfigure;

	@Autowired
	public RocketProducerConfig(RocketConfigure rocketConfigure) {
		this.rocketConfigure = rocketConfigure;
	}

	@Bean("messageQueueProducer")
	public IMessageQueueProducer<DefaultMessage<?>> rocketMessageQueueProducer() {
		// The type argument is inferred from the declared return type, so this bean handles
		// DefaultMessage payloads.
		return new RocketMessageQueueProducer<>();
	}

	@Bean("logstashQueueProducer")
	public ILogstashQueueProducer rocketLogstashQueueProducer() {
		return new RocketLogstashQueueProducer();
	}

	@Bean("commandQueueProducer")
	public ICommandQueueProducer<DefaultMessage<?>> rocketCommandQueueProducer() {
		return new RocketCommandQueueProducer<>();
	}
}
