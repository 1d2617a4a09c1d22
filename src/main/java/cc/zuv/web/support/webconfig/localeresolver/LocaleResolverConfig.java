/*
 * Registers three locale resolvers and an interceptor that switches locale from a request
 * parameter. Spring MVC uses the bean named localeResolver, here the session-backed one, so a
 * chosen locale stays in the HTTP session; the cookie and header resolvers are registered only as
 * beans under their method names.
 */
package cc.zuv.web.support.webconfig.localeresolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;
import org.springframework.web.servlet.i18n.LocaleChangeInterceptor;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

@Configuration
public class LocaleResolverConfig extends WebMvcConfigurerAdapter {

	private static final Logger log = LoggerFactory.getLogger(LocaleResolverConfig.class);

	@Bean("localeResolver")
	public LocaleResolver sessionLocaleResolver() {
		log.info("SessionLocaleResolver");
		return new SessionLocaleResolver();
	}

	@Bean
	public LocaleResolver cookieLocaleResolver() {
		log.info("CookieLocaleResolver");
		return new CookieLocaleResolver();
	}

	@Bean
	public LocaleResolver acceptHeaderLocaleResolver() {
		log.info("AcceptHeaderLocaleResolver");
		return new AcceptHeaderLocaleResolver();
	}

	/**
	 * Reads the locale parameter, for example ?locale=en_US, and sets it through the active
	 * resolver before the handler runs.
	 */
	private LocaleChangeInterceptor localeChangeInterceptor() {
		LocaleChangeInterceptor lci = new LocaleChangeInterceptor();
		lci.setParamName("locale");
		return lci;
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Added with no path patterns, so it runs for every request Spring MVC handles.
		registry.addInterceptor(localeChangeInterceptor());
	}

}
