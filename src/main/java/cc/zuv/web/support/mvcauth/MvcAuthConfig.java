/*
 * Declares an empty class with no fields, methods or annotations.
 */
package cc.zuv.web.support.mvcauth;

public class MvcAuthConfig {

}
