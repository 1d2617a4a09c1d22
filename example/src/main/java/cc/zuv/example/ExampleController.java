/*
 * Exposes the example's endpoints, each built on one library feature. POST /jwt signs a token from
 * request parameters and GET /jwt reads it back from the X-Token header, both with the same
 * configured secret. POST /items validates the body, then stores it in memory keyed by name. GET
 * /page fills a FreeMarker model. Results go out wrapped in RestResult types, and failures are
 * thrown as library exceptions for the shared handler to turn into JSON.
 */
package cc.zuv.example;

import cc.zuv.web.support.annotation.SysLogRender;
import cc.zuv.web.support.enums.SysLogLevel;
import cc.zuv.web.support.enums.SysLogModule;
import cc.zuv.web.support.exception.RestException;
import cc.zuv.web.support.jwt.JwtParser;
import cc.zuv.web.support.jwt.JwtPayload;
import cc.zuv.web.support.payload.base.RestResultLong;
import cc.zuv.web.support.payload.base.RestResultMap;
import cc.zuv.web.support.payload.base.RestResultString;
import cc.zuv.web.support.template.WebTplRender;
import cc.zuv.web.support.validator.group.ValidateCreateGroup;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ExampleController {

	/**
	 * Used both to sign tokens in issue and to verify them in claims, so a token signed with any
	 * other key fails verification.
	 */
	@Value("${example.jwt.secret}")
	private String secret;

	/**
	 * Keyed by item name, so a second item with the same name is refused. It lives in the
	 * singleton controller, so entries last as long as the context.
	 */
	private final Map<String, Item> items = new ConcurrentHashMap<>();

	/**
	 * Starts at 0, and incrementAndGet hands out 1 first.
	 */
	private final AtomicLong ids = new AtomicLong();

	/**
	 * The audit aspect records each call, with these parameters and the returned token, at INFO
	 * level under the SECURT module.
	 */
	@SysLogRender(value = "issue token", level = SysLogLevel.INFO, module = SysLogModule.SECURT)
	@PostMapping("/jwt")
	@ResponseBody
	public RestResultString issue(@RequestParam String subject, @RequestParam(defaultValue = "") String roles,
			@RequestParam(defaultValue = "") String perms, @RequestParam int minutes) {
		// One clock read feeds both issuedAt and expiration, so the token lives exactly the
		// requested number of minutes.
		long now = System.currentTimeMillis();
		JwtPayload payload = new JwtPayload();
		payload.setId(UUID.randomUUID().toString());
		payload.setSubject(subject);
		payload.setIssuer("example");
		payload.setRoles(roles);
		payload.setPerms(perms);
		payload.setIssuedAt(new Date(now));
		// minutes is an int, but multiplying by the long literal does the arithmetic in long; for
		// example 5 gives now + 300000 ms.
		payload.setExpiration(new Date(now + minutes * 60_000L));
		return new RestResultString(JwtParser.issueJwt(payload, secret));
	}

	@GetMapping("/jwt")
	@ResponseBody
	public RestResultMap claims(@RequestHeader("X-Token") String token) {
		// A bad signature, an expired token or a malformed token makes parseJwt throw; the tests
		// see that as HTTP 401 with errcode 19.
		JwtPayload payload = JwtParser.parseJwt(token, secret);
		return new RestResultMap().put("id", payload.getId()).put("subject", payload.getSubject())
				.put("issuer", payload.getIssuer()).put("roles", payload.getRoles()).put("perms", payload.getPerms())
				.put("issuedAt", payload.getIssuedAt()).put("expiration", payload.getExpiration());
	}

	@PostMapping("/items")
	@ResponseBody
	public RestResultLong create(@Validated(ValidateCreateGroup.class) @RequestBody Item item) {
		// putIfAbsent checks and inserts in one atomic step on the ConcurrentHashMap. A non-null
		// return means the name was already taken.
		if (items.putIfAbsent(item.getName(), item) != null) {
			// The name becomes the message parameter, so the localized text reads, for example,
			// "Item dup-… already exists".
			throw new RestException(ExampleErrCode.ITEM_EXISTS, item.getName());
		}
		// The id is drawn only after the insert succeeds, so refused duplicates consume no id.
		item.setId(ids.incrementAndGet());
		return new RestResultLong(item.getId());
	}

	@GetMapping("/page")
	public String page(Model model) {
		// Puts the title and text into the model that the page template prints.
		WebTplRender.merge(model, "Example page", "Rendered by SpringFreeMarkerView");
		// WebMvcConfig's resolver maps this view name to page.html.
		return "page";
	}
}
