/*
 * Checks that a CaptchaCode reports expiry only once its expiry time, in epoch milliseconds, has
 * passed.
 */
package cc.zuv.web.support.captcha;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CaptchaCodeTest {

	@Test
	void expiresOnlyAfterItsTime() {
		long now = System.currentTimeMillis();
		assertFalse(new CaptchaCode("a1b2", now + 60_000).isExpired());
		// One millisecond in the past already counts as expired.
		assertTrue(new CaptchaCode("a1b2", now - 1).isExpired());
	}
}
