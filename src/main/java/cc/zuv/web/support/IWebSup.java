/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package cc.zuv.web.support;

public interface IWebSup {

}
