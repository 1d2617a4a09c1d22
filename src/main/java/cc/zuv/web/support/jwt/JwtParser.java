/*
 * Issues and verifies signed JWT strings. issueJwt copies the payload's standard fields and the
 * optional roles and perms claims into a builder, then DEFLATE-compresses the token and signs it
 * with HS512 using the given secret key. parseJwt checks the token with the same key and copies
 * the claims back into a new payload. Both methods are static and keep no state, so the caller
 * must pass the same secret to both. Every parse failure is rethrown as RestAuthorizeException,
 * with a message naming the kind of failure.
 */
package cc.zuv.web.support.jwt;

import cc.zuv.lang.StringUtils;
import cc.zuv.web.support.exception.RestAuthorizeException;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.CompressionCodecs;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;

public class JwtParser {

	/**
	 * Custom claim names that both methods share; renaming one stops parseJwt from reading that
	 * claim in tokens issued before the change.
	 */
	public static final String PARAM_ROLES = "roles";
	public static final String PARAM_PERMS = "perms";

	public static String issueJwt(JwtPayload payload, String secretkey) {

		JwtBuilder jwt = Jwts.builder();
		// 设置类型为JWT
		jwt.setHeaderParam("typ", "JWT");

		// JWT ID (jti)
		jwt.setId(payload.getId());

		// 主题 (sub)
		jwt.setSubject(payload.getSubject());

		// 签发者 (iss)
		jwt.setIssuer(payload.getIssuer());

		// 接收方 (aud)
		jwt.setAudience(payload.getAudience());

		// 签发时间 (iat)
		jwt.setIssuedAt(payload.getIssuedAt());

		// 过期时间 (exp)
		jwt.setExpiration(payload.getExpiration());

		// Roles and perms are written only when this check passes, so a token without them parses
		// back with null for that field.
		if (StringUtils.NotEmpty(payload.getRoles())) {
			jwt.claim(PARAM_ROLES, payload.getRoles());
		}
		if (StringUtils.NotEmpty(payload.getPerms())) {
			jwt.claim(PARAM_PERMS, payload.getPerms());
		}

		// 使用DEFLATE进行压缩
		jwt.compressWith(CompressionCodecs.DEFLATE);

		// 使用HS512算法进行签名
		jwt.signWith(SignatureAlgorithm.HS512, secretkey);
		// 把他们压缩成字符串
		return jwt.compact();
	}

	public static JwtPayload parseJwt(String jwt, String secretkey) {

		try {
			// parseClaimsJws rejects unsigned tokens and checks the signature and the expiry
			// before any field is copied.
			Claims claims = Jwts.parser()
					// #parseClaimsJws 返回类型是 Jws<Claims>
					.setSigningKey(secretkey).parseClaimsJws(jwt).getBody();
			JwtPayload payload = new JwtPayload();
			payload.setId(claims.getId());
			payload.setSubject(claims.getSubject());
			payload.setIssuer(claims.getIssuer());
			payload.setIssuedAt(claims.getIssuedAt());
			payload.setAudience(claims.getAudience());
			payload.setExpiration(claims.getExpiration());
			payload.setRoles(claims.get(PARAM_ROLES, String.class));
			payload.setPerms(claims.get(PARAM_PERMS, String.class));
			return payload;
		} catch (ExpiredJwtException ex) {
			throw new RestAuthorizeException("JWT 令牌过期:" + ex.getMessage());
		} catch (UnsupportedJwtException ex) {
			throw new RestAuthorizeException("JWT 令牌无效:" + ex.getMessage());
		} catch (MalformedJwtException ex) {
			throw new RestAuthorizeException("JWT 令牌格式错误:" + ex.getMessage());
		} catch (SignatureException ex) {
			throw new RestAuthorizeException("JWT 令牌签名无效:" + ex.getMessage());
		} catch (IllegalArgumentException ex) {
			throw new RestAuthorizeException("JWT 令牌参数异常:" + ex.getMessage());
		} catch (Exception ex) {
			throw new RestAuthorizeException("JWT 令牌错误:" + ex.getMessage());
		}
	}

}
