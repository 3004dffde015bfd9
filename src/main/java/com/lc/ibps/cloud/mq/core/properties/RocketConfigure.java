package com.lc.ibps.cloud.mq.core.properties;

import org.springframework.stereotype.Component;

/**
 *<pre>
 * 对象功能:Rocket 配置,RocketProducerConfig 需要的 bean。
 *</pre>
 */
@Component
public class RocketConfigure {
}
