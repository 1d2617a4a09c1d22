/*
 * Registers a FreeMarker view resolver whose views use the library's SpringFreeMarkerView. A view
 * name such as "page" resolves to the template page.html.
 */
package cc.zuv.example;

import cc.zuv.web.support.template.freemarker.SpringFreeMarkerView;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

	@Override
	public void configureViewResolvers(ViewResolverRegistry registry) {
		FreeMarkerViewResolver resolver = new FreeMarkerViewResolver();
		// With an empty prefix and the .html suffix, the view name alone is the template path.
		resolver.setPrefix("");
		resolver.setSuffix(".html");
		// The explicit UTF-8 charset keeps the Chinese text in rendered pages intact.
		resolver.setContentType("text/html; charset=UTF-8");
		resolver.setViewClass(SpringFreeMarkerView.class);
		registry.viewResolver(resolver);
	}

}
