/*
 * Stores HTTP sessions in Redis through Spring Session; the idle timeout is 60*60*24*30 =
 * 2,592,000 seconds, thirty days.
 */
package cc.zuv.web.support.session;

import org.springframework.context.annotation.Configuration;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

@Configuration
@EnableRedisHttpSession(maxInactiveIntervalInSeconds = 60 * 60 * 24 * 30)
public class RedisSessionConfig {

}
