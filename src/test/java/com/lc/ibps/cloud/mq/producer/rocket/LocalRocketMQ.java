/*
 * Starts an in-process RocketMQ name server and broker bound to loopback, for tests and manual
 * runs. start() first wipes the store directory, brings up the name server, then the broker
 * pointed at it, and returns only once the name server holds route data for the broker's default
 * topic.
 */
package com.lc.ibps.cloud.mq.producer.rocket;

import cn.hutool.core.io.FileUtil;

import java.io.File;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.netty.TlsSystemConfig;
import org.apache.rocketmq.remoting.common.TlsMode;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

/**
 *<pre>
 * 对象功能:本地 RocketMQ: the real name server (127.0.0.1:9876) and broker, in-process on loopback,
 * with a fresh store under target/rocketmq. The tests call start(); main keeps one running.
 *</pre>
 */
public class LocalRocketMQ {

	public static BrokerController start() throws Exception {
		System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
		TlsSystemConfig.tlsMode = TlsMode.DISABLED;
		String home = new File("target/rocketmq").getAbsolutePath();
		// Deleting the store means every start begins with empty topics; the tests read from
		// offset 0 and compare exact lists, so old messages would break them.
		FileUtil.del(home);

		NettyClientConfig namesrvClient = new NettyClientConfig();
		namesrvClient.setScanAvailableNameSrv(false);
		NamesrvController namesrv = new NamesrvController(new NamesrvConfig(), server(9876), namesrvClient);
		namesrv.initialize();
		namesrv.start();

		BrokerConfig brokerConfig = new BrokerConfig();
		brokerConfig.setNamesrvAddr("127.0.0.1:9876");
		brokerConfig.setBrokerIP1("127.0.0.1");
		brokerConfig.setBrokerIP2("127.0.0.1");
		MessageStoreConfig store = new MessageStoreConfig();
		store.setStorePathRootDir(home);
		// 16 << 20 is 16,777,216 bytes, so commit-log files are 16 MiB each, keeping the store
		// small.
		store.setMappedFileSizeCommitLog(16 << 20);
		store.setMaxHashSlotNum(1000);
		store.setMaxIndexNum(4000);
		store.setTimerWheelEnable(false);
		BrokerController broker = new BrokerController(brokerConfig, server(10911), new NettyClientConfig(), store);
		broker.initialize();
		broker.start();
		// The first registration can lose a race with the broker's own client; register until it is known.
		while (namesrv.getRouteInfoManager().pickupTopicRouteData("TBW102") == null) {
			// Each retry re-registers with the name server, then waits 200 ms before checking
			// again.
			broker.registerBrokerAll(true, false, true);
			Thread.sleep(200);
		}
		return broker;
	}

	private static NettyServerConfig server(int port) {
		NettyServerConfig config = new NettyServerConfig();
		config.setBindAddress("127.0.0.1");
		config.setListenPort(port);
		return config;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("RocketMQ runs on 127.0.0.1:9876; Ctrl-C stops it.");
	}
}
