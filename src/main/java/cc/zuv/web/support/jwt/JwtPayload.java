package cc.zuv.web.support.jwt;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Claims that JwtParser writes into a token and reads back; roles and perms are free strings.
 */
@Getter
@Setter
@ToString
public class JwtPayload {

	private String id;

	private String subject;

	private String issuer;

	private String audience;

	private String roles;

	private String perms;

	private Date issuedAt;

	private Date expiration;

}
