/*
 * Binds the settings under the zuvboot.searcher prefix through the setters: a SearchType selecting
 * the backend, plus a nested Lucene block.
 */
package cc.zuv.web.support.search;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("zuvboot.searcher")
public class SearchConfig {

    private SearchType type;

    private Lucene lucene;

    public SearchType getType() {
        return type;
    }

    public Lucene getLucene() {
        return lucene;
    }

    public void setType(SearchType type) {
        this.type = type;
    }

    public void setLucene(Lucene lucene) {
        this.lucene = lucene;
    }

    /**
     * Holds the Lucene options; indexpath is bound from zuvboot.searcher.lucene.indexpath.
     */
    public static class Lucene {
        private String indexpath;

        public String getIndexpath() {
            return indexpath;
        }

        public void setIndexpath(String indexpath) {
            this.indexpath = indexpath;
        }

    }

}
