/*
 * Runs on each context refresh and logs the class name of every bean whose type carries WebBook.
 * The log lines are framed by start and end lines naming the event source. Refresh events can fire
 * more than once, for example once per context in a hierarchy, so the list may be logged
 * repeatedly.
 */
package cc.zuv.web.support.webbook;

import cc.zuv.web.support.annotation.WebBook;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 上下文刷新时记录带 WebBook 注解的 bean
 */
@Component
public class WebBookInitListener implements ApplicationListener<ContextRefreshedEvent> {

    private static final Logger log = LoggerFactory.getLogger(WebBookInitListener.class);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {

        String name = event.getSource().getClass().getName();
        log.info("WebBookInitListener start \t {}", name);
        // The map is keyed by bean name; only the values are used here.
        Map<String, Object> beans = event.getApplicationContext()
                .getBeansWithAnnotation(WebBook.class);
        for (Object bean : beans.values()) {
            log.info("WEBBOOK init {}", (bean == null) ? "null" : bean.getClass().getName());
        }
        log.info("WebBookInitListener end \t {}", name);
    }
}
