/*
 * Turns each audit record from the library's operation-log aspect into a single SYSLOG log line of
 * key=value pairs. The enum overload delegates to the string one, so both paths log the same
 * format.
 */
package cc.zuv.example;

import cc.zuv.web.support.aspect.SysOperLogAspect;
import cc.zuv.web.support.enums.SysLogLevel;
import cc.zuv.web.support.enums.SysLogModule;

import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stores each audit record as one log line.
 */
@Aspect
@Component
public class ExampleSysLogAspect extends SysOperLogAspect {

	private static final Logger log = LoggerFactory.getLogger(ExampleSysLogAspect.class);

	@Override
	protected void saveSysLog(SysLogLevel level, SysLogModule module, String title, String ident, String method,
			String params, String hostip, String requri, String reqmtd, long elapse, String result, String exception) {
		// Converts the enums to their names so that only one method does the formatting.
		saveSysLog(level.name(), module.name(), title, ident, method, params, hostip, requri, reqmtd, elapse, result,
				exception);
	}

	@Override
	protected void saveSysLog(String level, String module, String title, String ident, String method, String params,
			String hostip, String requri, String reqmtd, long elapse, String result, String exception) {
		// The tests search the output for "SYSLOG" together with a unique subject, and match
		// fields such as "hostip=" by their exact text.
		log.info("SYSLOG level={} module={} title={} ident={} method={} params={} hostip={} requri={} reqmtd={} "
				+ "elapse={} result={} exception={}", level, module, title, ident, method, params, hostip, requri,
				reqmtd, elapse, result, exception);
	}
}
