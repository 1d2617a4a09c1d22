/*
 * Log module categories with fixed integer codes returned by intValue(); NONE is 99 and is
 * SysLogRender's default.
 */
package cc.zuv.web.support.enums;

//syslog 日志类型
public enum SysLogModule {
	COMMON(0),
	ERRORS(1),
	ROUTER(2),
	MODULE(3),
	SECURT(4),
	USR(11),
	APP(12),
	SYS(13),
	NONE(99);
	
		private int code;
		
		SysLogModule(int code){
			this.code=code;
		}
		
		public int intValue(){
			return this.code;
		}
}
