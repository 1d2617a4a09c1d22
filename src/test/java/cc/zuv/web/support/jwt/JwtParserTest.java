/*
 * Round-trips JwtPayload through JwtParser, then checks that each failure raises
 * RestAuthorizeException with a message prefix naming the cause. The payload helper builds claims
 * relative to the current time in whole seconds, so the dates compare equal after parsing.
 */
package cc.zuv.web.support.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zuv.web.support.exception.RestAuthorizeException;

import java.util.Date;

import org.junit.jupiter.api.Test;

class JwtParserTest {

	private static final String KEY = "dGVzdC1zZWNyZXQta2V5LW9uZQ==";

	private static JwtPayload payload(long expiresInSeconds, String roles, String perms) {
		// JWT dates keep whole seconds, so the milliseconds are dropped first; for example 1234567
		// becomes 1234000, and equality holds after the round trip.
		long now = System.currentTimeMillis() / 1000 * 1000;
		JwtPayload payload = new JwtPayload();
		payload.setId("id-1");
		payload.setSubject("alice");
		payload.setIssuer("zuv");
		payload.setAudience("web");
		payload.setRoles(roles);
		payload.setPerms(perms);
		// issuedAt is one minute in the past, so the token is already valid when it is parsed.
		payload.setIssuedAt(new Date(now - 60_000));
		payload.setExpiration(new Date(now + expiresInSeconds * 1000));
		return payload;
	}

	@Test
	void issueThenParseGivesBackEveryClaim() {
		JwtPayload sent = payload(600, "admin", "read,write");
		JwtPayload got = JwtParser.parseJwt(JwtParser.issueJwt(sent, KEY), KEY);
		assertEquals(sent.getId(), got.getId());
		assertEquals(sent.getSubject(), got.getSubject());
		assertEquals(sent.getIssuer(), got.getIssuer());
		assertEquals(sent.getAudience(), got.getAudience());
		assertEquals(sent.getIssuedAt(), got.getIssuedAt());
		assertEquals(sent.getExpiration(), got.getExpiration());
		assertEquals("admin", got.getRoles());
		assertEquals("read,write", got.getPerms());

		// An empty roles string and null perms both come back as null.
		JwtPayload bare = JwtParser.parseJwt(JwtParser.issueJwt(payload(600, "", null), KEY), KEY);
		assertNull(bare.getRoles());
		assertNull(bare.getPerms());
	}

	@Test
	void everyFailureEndsInRestAuthorizeException() {
		String token = JwtParser.issueJwt(payload(600, "admin", null), KEY);
		// The token is valid but is checked against a different key, so the signature check fails.
		assertFails("JWT 令牌签名无效:", token, "b3RoZXIta2V5LW9mLXRoZS1zYW1lLWxlbmd0aA==");
		// An expiration 10 seconds in the past makes the token expired when it is parsed.
		assertFails("JWT 令牌过期:", JwtParser.issueJwt(payload(-10, "admin", null), KEY), KEY);
		// Three dot-separated parts that are not valid token sections give the format-error
		// prefix.
		assertFails("JWT 令牌格式错误:", "not.a.token", KEY);
	}

	private static void assertFails(String prefix, String token, String key) {
		RestAuthorizeException e = assertThrows(RestAuthorizeException.class, () -> JwtParser.parseJwt(token, key));
		// The full message is also passed in, so a failed prefix check shows it.
		assertTrue(e.getMessage().startsWith(prefix), e.getMessage());
	}
}
