package com.lc.ibps.cloud.mq.producer.rocket;

import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 *<pre>
 * 对象功能:示例: an application that scans com.lc.ibps and pushes what its command line names,
 * message ROUTING TEXT, command ROUTING TEXT or logstash QUEUE TEXT, through one of the producers.
 *</pre>
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class RocketProducerExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		try (ConfigurableApplicationContext context = SpringApplication.run(RocketProducerExample.class)) {
			switch (args[0]) {
			case "message" -> context.getBean(IMessageQueueProducer.class).push(new DefaultMessage<>(args[1], args[2]));
			case "command" -> context.getBean(ICommandQueueProducer.class).push(new DefaultMessage<>(args[1], args[2]));
			case "logstash" -> context.getBean(ILogstashQueueProducer.class).push(Map.of("queue", args[1], "text", args[2]));
			default -> throw new IllegalArgumentException(args[0]);
			}
		}
	}
}
