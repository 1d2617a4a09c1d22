/*
 * Binds settings under the zuvboot.dfsloader prefix into a Spring bean holding a storage type and
 * a nested group of local settings. Spring Boot fills it through the public setters.
 */
package cc.zuv.web.support.storage;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("zuvboot.dfsloader")
public class DfsConfig {

    /**
     * Bound from a matching DfsType constant name, and left null when the property is absent.
     */
    private DfsType   type;

    /**
     * Stays null unless some property under the local key is set.
     */
    private Local     local;

    public static class Local {
        private String mapping;
        private String phypath;
        public String getMapping() {
            return mapping;
        }
        public String getPhypath() {
            return phypath;
        }
        public void setMapping(String mapping) {
            this.mapping = mapping;
        }
        public void setPhypath(String phypath) {
            this.phypath = phypath;
        }
    }

    public DfsType getType() {
        return type;
    }

    public Local getLocal() {
        return local;
    }

    public void setType(DfsType type) {
        this.type = type;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

}
