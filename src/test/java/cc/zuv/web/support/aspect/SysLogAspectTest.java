/*
 * Checks the operation-log aspect without Spring. AspectJProxyFactory wraps a Files instance with
 * a subclass aspect that records each saved log as "title result exception" text, instead of
 * storing it. A mock request is bound to the thread during the call and cleared afterwards.
 */
package cc.zuv.web.support.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.zuv.web.support.annotation.SysLogRender;
import cc.zuv.web.support.enums.SysLogLevel;
import cc.zuv.web.support.enums.SysLogModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class SysLogAspectTest {

	public static class Files {
		@SysLogRender("open file")
		public File open() {
			return new File("pom.xml");
		}
	}

	/**
	 * Both saveSysLog overloads record the same text, so the test passes whichever one the base
	 * aspect calls.
	 */
	@Aspect
	static class RecordingSysLogAspect extends SysLogAspect {
		final List<String> records = new ArrayList<>();

		@Override
		protected void saveSysLog(SysLogLevel level, SysLogModule module, String title, String ident, String method,
				String params, String hostip, String requri, String reqmtd, long elapse, String result, String exception) {
			records.add(title + " " + result + " " + exception);
		}

		@Override
		protected void saveSysLog(String level, String module, String title, String ident, String method,
				String params, String hostip, String requri, String reqmtd, long elapse, String result, String exception) {
			records.add(title + " " + result + " " + exception);
		}
	}

	@Test
	void fileResultIsReturnedAndAudited() {
		RecordingSysLogAspect syslog = new RecordingSysLogAspect();
		AspectJProxyFactory factory = new AspectJProxyFactory(new Files());
		factory.addAspect(syslog);
		// Gives the advice a current request on this thread, since no web container runs here.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
		try {
			assertEquals(new File("pom.xml"), factory.<Files>getProxy().open());
		} finally {
			// Clears the thread-bound request even if the call fails, so it cannot leak into other
			// tests on the same thread.
			RequestContextHolder.resetRequestAttributes();
		}
		// The proxied call still returns the File, while the single record logs its result as null
		// with exception OK.
		assertEquals(List.of("open file null OK"), syslog.records);
	}
}
