/*
 * Starts the example on a random port and drives it over HTTP with TestRestTemplate. The tests
 * check the JSON from the library's exception handler, JWT helper, validation and locale messages,
 * plus the audit aspect, FreeMarker view, Redis session and property binding. The nested classes
 * are imported as extra beans: one throws each exception type, the other calls an audited bean.
 * All tests share one context, so the controller's item map persists between them, and names are
 * made unique with UUIDs.
 */
package cc.zuv.example;

import static org.assertj.core.api.Assertions.assertThat;

import cc.zuv.web.support.annotation.SysLogRender;
import cc.zuv.web.support.captcha.kaptcha.KaptchaProperties;
import cc.zuv.web.support.exception.RestAuthorizeException;
import cc.zuv.web.support.exception.RestBadRequestException;
import cc.zuv.web.support.exception.RestDatabaseException;
import cc.zuv.web.support.exception.RestHasExistsException;
import cc.zuv.web.support.exception.RestIOException;
import cc.zuv.web.support.exception.RestNotFoundException;
import cc.zuv.web.support.jwt.JwtParser;
import cc.zuv.web.support.jwt.JwtPayload;
import cc.zuv.web.support.search.SearchConfig;
import cc.zuv.web.support.search.SearchType;
import cc.zuv.web.support.storage.DfsConfig;
import cc.zuv.web.support.storage.DfsType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.validation.ConstraintViolationException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import({ ExampleApplicationTests.FailingController.class, ExampleApplicationTests.FileController.class,
		ExampleApplicationTests.Files.class })
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTests {

	/** Throws the exception types that the example's own controller never does. */
	@RestController
	static class FailingController {
		/**
		 * Each kind throws one exception type, and any unknown kind falls through to
		 * IllegalStateException, which the handler answers with 500 and errcode 1.
		 */
		@GetMapping("/fail/{kind}")
		public String fail(@PathVariable String kind) throws Exception {
			switch (kind) {
			case "notfound": throw new RestNotFoundException();
			case "exists": throw new RestHasExistsException("exists");
			case "badrequest": throw new RestBadRequestException("bad");
			case "violation": throw new ConstraintViolationException("violated", Collections.emptySet());
			case "database": throw new RestDatabaseException("db");
			case "integrity": throw new DataIntegrityViolationException("integrity");
			case "restio": throw new RestIOException("restio");
			case "io": throw new IOException("io");
			case "authorize": throw new RestAuthorizeException("denied");
			default: throw new IllegalStateException("other");
			}
		}
	}

	/** Calls an audited bean that returns a file, as a controller calls a service. */
	@RestController
	static class FileController {
		@Autowired
		private Files files;

		@GetMapping("/file")
		public String file() {
			return files.open().getName();
		}
	}

	@Component
	static class Files {
		@SysLogRender("open file")
		public File open() {
			return new File("pom.xml");
		}
	}

	@Autowired
	private TestRestTemplate rest;

	@LocalServerPort
	private int port;

	@Value("${example.jwt.secret}")
	private String secret;

	// Every response is read as a Map so its JSON fields can be checked by key. Null headers or a
	// null body send a bare request.
	private ResponseEntity<Map> call(HttpMethod method, String path, HttpHeaders headers, Object body) {
		return rest.exchange(path, method, new HttpEntity<>(body, headers), Map.class);
	}

	private static void assertResult(ResponseEntity<Map> response, int status, int errcode) {
		assertThat(response.getStatusCodeValue()).isEqualTo(status);
		// The HTTP status and the status field in the body must both equal the expected value.
		assertThat(response.getBody()).containsEntry("status", status).containsEntry("errcode", errcode);
	}

	// A MultiValueMap body is sent form-encoded, matching the @RequestParam arguments of issue;
	// minutes 5 gives a five-minute token.
	private static MultiValueMap<String, String> tokenForm(String subject) {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("subject", subject);
		form.add("roles", "admin");
		form.add("perms", "read");
		form.add("minutes", "5");
		return form;
	}

	private static HttpHeaders json() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		return headers;
	}

	@Test
	void everyHandlerBranchGivesItsStatusAndErrcode() {
		// Each row holds the kind, the expected HTTP status and the expected errcode. Several
		// exception types share one code, for example 16 for both badrequest and violation.
		Object[][] cases = { { "notfound", 404, 18 }, { "exists", 409, 18 }, { "badrequest", 400, 16 },
				{ "violation", 400, 16 }, { "database", 500, 20 }, { "integrity", 500, 20 }, { "restio", 500, 21 },
				{ "io", 500, 21 }, { "authorize", 401, 19 }, { "other", 500, 1 } };
		for (Object[] c : cases) {
			ResponseEntity<Map> response = call(HttpMethod.GET, "/fail/" + c[0], null, null);
			assertResult(response, (int) c[1], (int) c[2]);
			// The handler echoes the request path and method into epoint and method.
			assertThat(response.getBody()).containsEntry("epoint", "/fail/" + c[0]).containsEntry("method", "GET");
		}
		assertThat(call(HttpMethod.GET, "/fail/notfound", null, null).getBody()).containsEntry("message", "Not Found");
		assertThat(call(HttpMethod.GET, "/fail/violation", null, null).getBody()).containsEntry("message", "violated");

		MultiValueMap<String, String> form = tokenForm("typo");
		// A non-numeric minutes value cannot bind to the int parameter and is answered as a bad
		// request (400, 16).
		form.set("minutes", "soon");
		assertResult(call(HttpMethod.POST, "/jwt", null, form), 400, 16);
		// /jwt has no DELETE mapping, and the handler answers that with 400 and errcode 16 as
		// well.
		assertResult(call(HttpMethod.DELETE, "/jwt", null, null), 400, 16);
	}

	@Test
	void restExceptionMessageFollowsTheSessionLocale() {
		// A fresh name makes the first POST succeed whatever earlier tests stored.
		String name = "dup-" + UUID.randomUUID();
		Map<String, String> item = Map.of("name", name);
		ResponseEntity<Map> created = call(HttpMethod.POST, "/items?locale=zh_CN", json(), item);
		assertThat(created.getBody()).containsEntry("errcode", 0);

		HttpHeaders session = json();
		// Only the name=value pair before the first ';' is sent back, so the next requests join
		// the session that stored zh_CN.
		session.add(HttpHeaders.COOKIE, created.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
		// There is no locale parameter here, so the Chinese message proves the session kept the
		// locale set by the first request.
		Map chinese = call(HttpMethod.POST, "/items", session, item).getBody();
		assertThat(chinese).containsEntry("errcode", 101).containsEntry("status", 409)
				.containsEntry("message", "条目 " + name + " 已存在");
		// The locale parameter switches the same session to English for the same error.
		Map english = call(HttpMethod.POST, "/items?locale=en", session, item).getBody();
		assertThat(english).containsEntry("message", "Item " + name + " already exists");
	}

	@Test
	void jwtIssuedThenReadBackAndForeignKeyRefused() {
		// The token arrives as the payload of a RestResultString.
		String token = (String) call(HttpMethod.POST, "/jwt", null, tokenForm("alice")).getBody().get("payload");
		HttpHeaders headers = new HttpHeaders();
		headers.add("X-Token", token);
		Map claims = (Map) call(HttpMethod.GET, "/jwt", headers, null).getBody().get("payload");
		assertThat(claims).containsEntry("subject", "alice").containsEntry("issuer", "example")
				.containsEntry("roles", "admin").containsEntry("perms", "read").containsKeys("id", "expiration");

		JwtPayload forged = new JwtPayload();
		forged.setSubject("alice");
		forged.setExpiration(new Date(System.currentTimeMillis() + 60_000));
		// The token is signed with a different key, so the example's secret cannot verify it and
		// the request gets 401 with errcode 19.
		headers.set("X-Token", JwtParser.issueJwt(forged, "YW5vdGhlci1rZXktbm90LXRoZS1leGFtcGxlcw=="));
		assertResult(call(HttpMethod.GET, "/jwt", headers, null), 401, 19);
	}

	@Test
	void createValidatesTheCreateGroup() {
		// An empty JSON object leaves name null, which fails the create group's @NotBlank.
		ResponseEntity<Map> response = call(HttpMethod.POST, "/items", json(), Map.of());
		assertResult(response, 400, 17);
		// The message begins with the field name of the failed constraint.
		assertThat((String) response.getBody().get("message")).startsWith("name:");
	}

	@Test
	void auditedCallWritesOneRecord(CapturedOutput output) {
		// The unique subject appears in this call's params and lets the filter below ignore audit
		// lines written by other tests.
		String subject = "audit-" + UUID.randomUUID();
		HttpHeaders headers = new HttpHeaders();
		headers.add("X-Forwarded-For", "127.0.0.9, 127.0.0.1");
		String token = (String) call(HttpMethod.POST, "/jwt", headers, tokenForm(subject)).getBody().get("payload");

		String[] records = output.getOut().lines().filter(l -> l.contains("SYSLOG") && l.contains(subject))
				.toArray(String[]::new);
		assertThat(records).hasSize(1);
		// The result field holds the issued token, so the token text must appear on the line, and
		// exception=OK marks a call that did not throw.
		assertThat(records[0]).contains("level=INFO module=SECURT title=issue token ",
				"method=cc.zuv.example.ExampleController.issue() ",
				"params=[\"" + subject + "\",\"admin\",\"read\",5] ", "hostip=127.0.0.9 ", "requri=/jwt ",
				"reqmtd=POST ", token, "exception=OK");

		assertThat(rest.getForObject("/file", String.class)).isEqualTo("pom.xml");
		// The bean returned a File, and the record is expected to log its result as null.
		assertThat(output.getOut()).contains("title=open file ", "result=null exception=OK");
	}

	@Test
	void pageRendersTemplateValuesAndRequestUrls() {
		String html = rest.getForObject("/page?id=3", String.class);
		String host = "http://localhost:" + port;
		// urls drops the query string that path keeps, and base is expected to be empty.
		assertThat(html).contains("<title>Example page</title>", "<p>Rendered by SpringFreeMarkerView</p>",
				"errcode=0; message=操作成功.; stamp=", "host=" + host + ";", "path=" + host + "/page?id=3;",
				"urls=" + host + "/page;", "base=;");
	}

	@Test
	void sessionLivesInRedisWithThirtyDayIdleLimit(@Autowired StringRedisTemplate redis) {
		ResponseEntity<String> response = rest.getForEntity("/page?locale=en", String.class);
		String cookie = response.getHeaders().getFirst(HttpHeaders.SET_COOKIE);
		assertThat(cookie).startsWith("SESSION=");
		// Index 8 skips "SESSION="; the cookie value is the Base64 form of the session id that
		// names the Redis key.
		String id = new String(Base64.getDecoder().decode(cookie.substring(8, cookie.indexOf(';'))),
				StandardCharsets.UTF_8);
		Long ttl = redis.getExpire("spring:session:sessions:" + id);
		// 60*60*24*30 is 2592000 seconds. The key may outlive the 30-day idle limit by up to 300
		// seconds, but no further.
		assertThat(ttl).isGreaterThan(60L * 60 * 24 * 30).isLessThanOrEqualTo(60L * 60 * 24 * 30 + 300);
	}

	@Test
	void startLogsTheWebBookBean(CapturedOutput output) {
		// A second, separate context on port 0 avoids clashing with the test server, and
		// try-with-resources closes it afterwards.
		try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class,
				"--server.port=0")) {
			assertThat(output.getOut()).contains("WEBBOOK init cc.zuv.example.ExampleApplication");
		}
	}

	@Test
	void zuvbootSettingsAreBound(@Autowired SearchConfig search, @Autowired DfsConfig dfs,
			@Autowired KaptchaProperties kaptcha) {
		// Each value below must match the test configuration, so a misbound property name shows up
		// as a mismatch here.
		assertThat(search.getType()).isEqualTo(SearchType.LUCENE);
		assertThat(search.getLucene().getIndexpath()).isEqualTo("/tmp/zuv-example/index");
		assertThat(dfs.getType()).isEqualTo(DfsType.LOCAL);
		assertThat(dfs.getLocal().getMapping()).isEqualTo("/files/**");
		assertThat(dfs.getLocal().getPhypath()).isEqualTo("/tmp/zuv-example/files");
		assertThat(kaptcha.getLength()).isEqualTo(4);
		assertThat(kaptcha.getExpired()).isEqualTo(300);
		assertThat(kaptcha.isBorder()).isTrue();
		assertThat(kaptcha.getBorderColor()).isEqualTo("105,179,90");
		assertThat(kaptcha.getFontColor()).isEqualTo("blue");
		assertThat(kaptcha.getCharSpace()).isEqualTo(5);
	}
}
