/*
 * Boots the example as a Spring Boot app that also scans cc.zuv.web.support, so the library's
 * beans load beside the example's own, and binds KaptchaProperties. The tests check that @WebBook
 * logs a startup line.
 */
package cc.zuv.example;

import cc.zuv.web.support.annotation.WebBook;
import cc.zuv.web.support.captcha.kaptcha.KaptchaProperties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * The library's caller: scans cc.zuv.web.support beside its own package.
 */
@WebBook
@SpringBootApplication(scanBasePackages = { "cc.zuv.example", "cc.zuv.web.support" })
@EnableConfigurationProperties(KaptchaProperties.class)
public class ExampleApplication {

	public static void main(String[] args) {
		// Command-line arguments reach Spring unchanged; the tests pass --server.port=0 this way
		// to take a free port.
		SpringApplication.run(ExampleApplication.class, args);
	}

}
