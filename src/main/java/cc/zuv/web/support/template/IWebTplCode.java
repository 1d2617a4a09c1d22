/*
 * Shared model attribute names for templates: SpringFreeMarkerView fills the TPL_TAG_ keys from
 * the request URL, and WebTplRender.merge fills the TPL_KEY_ keys.
 */
package cc.zuv.web.support.template;

public interface IWebTplCode {

	public final static String TPL_TAG_CONTEXT_HOST = "_content_host";

	public final static String TPL_TAG_CONTEXT_PATH = "_content_path";

	public final static String TPL_TAG_CONTEXT_URLS = "_content_urls";

	public final static String TPL_TAG_CONTEXT_BASE = "_content_base";

	/**
	 * Templates read these exact strings, so renaming one breaks every template that uses it.
	 */
	public final static String TPL_KEY_ERRCODE = "_errcode_";

	public final static String TPL_KEY_MESSAGE = "_message_";

	public final static String TPL_KEY_STAMP = "_stamp_";

	public final static String TPL_KEY_TITLE = "_title_";

	public final static String TPL_KEY_CONTENT = "_content_";

}
