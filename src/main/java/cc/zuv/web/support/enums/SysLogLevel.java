/*
 * Log levels with integer codes running from TRACE 0 to ERROR 4; NONE is 99 and is SysLogRender's
 * default.
 */
package cc.zuv.web.support.enums;

//syslog 日志等级
public enum SysLogLevel {

	TRACE(0),
	DEBUG(1),
	INFO(2),
	WARN(3),
	ERROR(4),
	NONE(99);
		
	private int code;
		
	SysLogLevel(int code){
		this.code=code;
	}
		
	public int intValue(){
		return this.code;
	}
}
