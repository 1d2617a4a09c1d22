/*
 * Stand-in for the maker's common library, which no registry serves: the error-code marker
 * interface that WebTplRender implements. No member of it is used.
 */
package cc.zuv;

public interface IERRCode {

}
