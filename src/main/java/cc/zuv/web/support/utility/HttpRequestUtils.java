package cc.zuv.web.support.utility;

import cc.zuv.lang.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class HttpRequestUtils {

	/**
	 * The X-Forwarded-For header as sent, which may list several addresses, when a proxy set it;
	 * else the remote address.
	 */
	public static String getClientIp(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		return StringUtils.NotEmpty(ip) ? ip : request.getRemoteAddr();
	}

}
