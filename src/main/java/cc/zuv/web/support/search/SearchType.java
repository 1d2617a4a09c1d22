/*
 * Lists the search backends that SearchConfig's type property can select.
 */
package cc.zuv.web.support.search;

public enum SearchType {
    LUCENE,
    ALIYUN,
    ELASTIC
}
