package cc.zuv.web.support.validator.group;

/**
 * javax.validation validate group<br>
 * 
 * <code><pre>@NotNull(groups={ValidateCreateGroup.class})
private Long aaa;</pre></code>
 * 
 */
public interface ValidateCreateGroup {

}
