package cc.zuv.web.support.template.freemarker;

import cc.zuv.web.support.template.IWebTplCode;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.view.freemarker.FreeMarkerView;

/**
 *
 * {@code WebMvcConfig extends WebMvcConfigurerAdapter}<br>
 * 
 * <blockquote>
 * 
 * <pre>
 * <code>
 *  &#064;Override
    public void configureViewResolvers(ViewResolverRegistry registry) {

        FreeMarkerViewResolver resolver = new FreeMarkerViewResolver();
        resolver.setPrefix(&quot;&quot;);
        resolver.setSuffix(&quot;.html&quot;);
        resolver.setContentType(&quot;text/html; charset=UTF-8&quot;);
        resolver.setViewClass(SpringFreeMarkerView.class);
        registry.viewResolver(resolver);

    }
 * </code>
 * </pre>
 * 
 * </blockquote>
 */
public class SpringFreeMarkerView extends FreeMarkerView implements IWebTplCode {

	/**
	 * Adds URL pieces to every model before FreeMarker's own helpers, so templates can build
	 * absolute links.
	 */
	@Override
	protected void exposeHelpers(Map<String, Object> model, HttpServletRequest request) throws Exception {

		String urls = request.getRequestURL().toString();
		String para = request.getQueryString();
		String contextPath = request.getContextPath();
		// The query string is appended only when present, so no trailing '?' appears.
		String selfurl = para != null ? urls + '?' + para : urls;
		// just skip "://" part and then get index of '/'
		int fixlen = (request.getScheme() + "://").length();
		int endidx = fixlen + urls.substring(fixlen).indexOf("/");
		String lhost = urls.substring(0, endidx);

		model.put(TPL_TAG_CONTEXT_HOST, lhost);// http://localhost:8080
		model.put(TPL_TAG_CONTEXT_PATH, selfurl);// http://192.168.0.9:8080/public/page?id=333
		model.put(TPL_TAG_CONTEXT_URLS, urls);// http://192.168.0.9:8080/public/page
		model.put(TPL_TAG_CONTEXT_BASE, contextPath);// /public

		super.exposeHelpers(model, request);
	}

}
