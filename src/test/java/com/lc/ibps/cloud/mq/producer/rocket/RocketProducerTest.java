/*
 * Tests each producer against a local RocketMQ by reading what lands in the broker's message
 * store. startRocketMQ runs once, keeping the store in a static field that arrived() polls by
 * topic; each test pushes through an autowired producer and compares the stored bodies with the
 * JSON it expects.
 */
package com.lc.ibps.cloud.mq.producer.rocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.rocketmq.common.message.MessageDecoder;
import org.apache.rocketmq.store.GetMessageResult;
import org.apache.rocketmq.store.MessageStore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Each job against the local RocketMQ, in a context that scans com.lc.ibps as the example does.
 */
@SpringBootTest
class RocketProducerTest {

	private static MessageStore store;

	@Autowired
	private IMessageQueueProducer<DefaultMessage<?>> messageQueueProducer;

	@Autowired
	private ICommandQueueProducer<DefaultMessage<?>> commandQueueProducer;

	@Autowired
	private ILogstashQueueProducer logstashQueueProducer;

	@BeforeAll
	static void startRocketMQ() throws Exception {
		store = LocalRocketMQ.start().getMessageStore();
	}

	@Test
	void messageGoesToItsRoutingOrTheMessageTopic() throws Exception {
		messageQueueProducer.push(new DefaultMessage<>("a.b.c", "hello"));
		messageQueueProducer.push(new DefaultMessage<>(" ", "no routing"));
		// The dots of routing a.b.c become dashes in the topic name, while the blank routing falls
		// back to the message topic; each body is the whole message as JSON.
		assertEquals(List.of("{\"routing\":\"a.b.c\",\"payload\":\"hello\"}"), arrived("a-b-c"));
		assertEquals(List.of("{\"routing\":\" \",\"payload\":\"no routing\"}"), arrived("ibps-routing-key-message"));
	}

	@Test
	void commandWithoutRoutingGoesToTheCommandTopic() throws Exception {
		commandQueueProducer.push(new DefaultMessage<>(null, "stop"));
		// A null routing is kept as JSON null in the body.
		assertEquals(List.of("{\"routing\":null,\"payload\":\"stop\"}"), arrived("ibps-routing-key-command-fanout"));
	}

	@Test
	void logRecordGoesWholeToItsQueue() throws Exception {
		logstashQueueProducer.push(Map.of("queue", "log.app"));
		assertEquals(List.of("{\"queue\":\"log.app\"}"), arrived("log-app"));
	}

	/** Missing com.lc.mq.enabled gives the three beans autowired above; false gives none. */
	@Test
	void producersExistUnlessDisabled() {
		// A second context with the flag false, closed by try-with-resources.
		try (ConfigurableApplicationContext disabled = SpringApplication.run(RocketProducerExample.class, "--com.lc.mq.enabled=false")) {
			assertFalse(disabled.containsBean("messageQueueProducer") || disabled.containsBean("commandQueueProducer")
					|| disabled.containsBean("logstashQueueProducer"));
		}
	}

	/** The bodies stored on the topic, once the broker has indexed them. */
	private static List<String> arrived(String topic) throws InterruptedException {
		List<String> bodies = new ArrayList<>();
		// Up to 50 passes 100 ms apart, about 5 seconds, stopping after the first pass that finds
		// any body; an empty list means nothing arrived in time.
		for (int tries = 0; bodies.isEmpty() && tries < 50; tries++) {
			Thread.sleep(100);
			for (int queue = 0; queue < 8; queue++) {
				// Reads queues 0 to 7 from offset 0, at most 32 messages each, as group test with
				// no filter.
				GetMessageResult result = store.getMessage("test", topic, queue, 0, 32, null);
				for (ByteBuffer buffer : result.getMessageBufferList()) {
					bodies.add(new String(MessageDecoder.decode(buffer).getBody(), StandardCharsets.UTF_8));
				}
				// Releases the buffers the store handed out for this read.
				result.release();
			}
		}
		return bodies;
	}
}
