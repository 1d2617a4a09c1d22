package cc.zuv.web.support.storage;

/**
 * Constant names are matched against the configured type value when binding.
 */
public enum DfsType {
    LOCAL, //本地文件
    ALIOSS, //阿里对象存储
    QINIU; //七牛存储
}
