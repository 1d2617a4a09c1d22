/*
 * Records each call to a method marked with SysLogRender and passes the finished record to a
 * subclass to store. doBefore stamps the current servlet request with a generated id and a start
 * time, kept as request attributes. doAfterReturning or doAfterThrowing reads them back, logs a
 * line, computes the elapsed milliseconds and calls the private saveSysLog. That method collects
 * the annotation fields, the serialized arguments, the client IP, the URI, the HTTP method and the
 * result, then calls one of the two abstract overloads. All advice needs a servlet request bound
 * to the current thread, and the after advice depends on doBefore having run first on the same
 * request.
 */
package cc.zuv.web.support.aspect;

import cc.zuv.lang.StringUtils;
import cc.zuv.utility.KeyGenUtils;
import cc.zuv.web.support.annotation.SysLogRender;
import cc.zuv.web.support.enums.SysLogLevel;
import cc.zuv.web.support.enums.SysLogModule;
import cc.zuv.web.support.utility.HttpRequestUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public abstract class SysOperLogAspect {
	
    private static final Logger log = LoggerFactory.getLogger(SysOperLogAspect.class);
    
    /**
     * Request attribute keys that carry the id and start time from doBefore to the after advice
     * within one request.
     */
    private static final String REQUEST_ID = "$request_id";
    
    private static final String REQUEST_BEGIN = "$request_begin_time";
	
	/**
	 * Matches every method annotated with SysLogRender, and all three advice methods use it.
	 */
	@Pointcut("@annotation(cc.zuv.web.support.annotation.SysLogRender)")  
	public void logPointCut() { }
	
	/**
	 * A null exception means the call succeeded; in that case the exception field is recorded as
	 * "OK".
	 */
	private void saveSysLog(JoinPoint joinPoint,long elapse,Object returnval,Exception exception) {
		
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();  
		HttpServletRequest request = attributes.getRequest();
		
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		Method method = signature.getMethod();
		
		SysLogRender syslogrender = method.getAnnotation(SysLogRender.class);
		// If the resolved method has no annotation, nothing is saved.
		if(syslogrender == null){
			return;
		}
		
		SysLogModule _module = syslogrender.module();
		SysLogLevel _level = syslogrender.level();
		String _title = syslogrender.value();
		String _ident = syslogrender.ident();
		
		String _modulestr = syslogrender.modulestr();
		String _levelstr = syslogrender.levelstr();

		
		String cname = joinPoint.getTarget().getClass().getName();
		String mname = signature.getName();
		// Joins the runtime class name of the target and the method name, so a save method on
		// com.example.Foo gives "com.example.Foo.save()".
		String _method = cname + "." + mname + "()";
		String _params = null;
		
		// only form and json requests have their arguments serialized
		String contentType = request.getContentType();
		// A request with no content type, such as a plain GET, also reaches the else branch, so
		// its arguments are serialized too; any other type, for example multipart/form-data,
		// leaves _params null.
		if (contentType != null && !contentType.toLowerCase().contains("application/x-www-form-urlencoded")
				&& !contentType.toLowerCase().contains("application/json")){
			;
		}else{
			  Object[] args = joinPoint.getArgs();
			  if(args!=null&&args.length>0){
				  // The copy keeps the original length, so removed servlet arguments leave null
				  // slots at the end: arguments (request, dto) become [dto, null].
				  Object[] newargs = new Object[args.length];
				  int i = 0;
				  for(Object arg :args){
					  if(arg instanceof ServletResponse || arg instanceof ServletRequest)
					  {
						  continue;
					  }else{
						  newargs[i++] = arg;
					  }
				  }
				  _params = new Gson().toJson(newargs);
			  }				
		}

		String _hostip = HttpRequestUtils.getClientIp(request);
		String _requri = request.getRequestURI();
		String _reqmtd = request.getMethod();
		
		// When the client IP is a comma-separated list, only the first entry is kept: "a,b"
		// becomes "a".
		if(_hostip != null && _hostip.contains(",")) {
			_hostip = _hostip.split(",")[0];
		}

		String _result = null;
		// Streams, files and servlet objects are not serialized, so for those returns _result
		// stays null.
		if(returnval!=null&&
		   !(returnval instanceof ServletResponse) && 
		   !(returnval instanceof ServletRequest)&&
		   !(returnval instanceof OutputStream) &&
		   !(returnval instanceof InputStream) &&
		   !(returnval instanceof File)   ){
			_result = new Gson().toJson(returnval);
		}
		
		// When the exception's message is null, the recorded value is null, not "OK".
		String _exception = exception!= null ? exception.getMessage() : "OK";
		// The string overload runs only when both strings are set; if only one is set, the enum
		// overload is used.
		if(StringUtils.NotEmpty(_levelstr) && StringUtils.NotEmpty(_modulestr)) {
			saveSysLog(_levelstr, _modulestr, _title, _ident, _method, _params, _hostip, _requri, _reqmtd, elapse, _result, _exception);
		}else {
			saveSysLog(_level, _module, _title, _ident, _method, _params, _hostip, _requri, _reqmtd,  elapse, _result, _exception);
		}
	}
	
	/**
	 * Receives the record built from enum level and module; subclasses decide where it is stored.
	 */
	protected abstract void saveSysLog(SysLogLevel level, SysLogModule module, String title, String ident, String method,
										String params, String hostip, String requri, String reqmtd, long elapse, 
										String result, String exception);
	
	/**
	 * Same record, but with level and module taken from the annotation's free strings.
	 */
	protected abstract void saveSysLog(String level, String module, String title, String ident, String method,
										String params, String hostip, String requri, String reqmtd, long elapse, 
										String result, String exception);
	
	@Before("logPointCut()")  
	public void doBefore(JoinPoint point) throws Throwable { 
    
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();  
		HttpServletRequest request = attributes.getRequest();
		
		String requestid = KeyGenUtils.uuid();
		
		// Kept on the request so the after advice can put the same id on its log lines.
		request.setAttribute(REQUEST_ID, requestid);
		
	    long beginTime = System.currentTimeMillis();
        // Stored as an autoboxed Long, which the after advice casts back and unboxes.
        request.setAttribute(REQUEST_BEGIN, beginTime);

		// getSession() creates a session when none exists, so logging a call can start one.
		String sessionid = request.getSession().getId();
		String requesturi = request.getRequestURI();
		log.info("request: id={}, session= {}, requesturi={}", requestid, sessionid, requesturi);
		
	}  
   
    @AfterReturning(returning = "ret", pointcut = "logPointCut()")  
    public void doAfterReturning(JoinPoint point, Object ret) throws Throwable {  
    	
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();  
		HttpServletRequest request = attributes.getRequest();
		
		String requestid = (String)request.getAttribute(REQUEST_ID);
		Long reqbegin    = (Long)request.getAttribute(REQUEST_BEGIN);
		
		String sessionid = request.getSession().getId();
		
		// Servlet objects, streams and files are left unserialized, as in saveSysLog; the log line
		// then shows null.
		String returnval = (ret instanceof ServletResponse || ret instanceof ServletRequest ||
		                    ret instanceof OutputStream || ret instanceof InputStream ||
		                    ret instanceof File) ? null : new Gson().toJson(ret);
		log.info("response: id={}, session= {}, ret={}", requestid, sessionid, returnval);
		
		// Unboxing reqbegin needs the start time stored by doBefore on this request.
		long elapse = System.currentTimeMillis() - reqbegin;
		saveSysLog(point, elapse, ret, null);
        
    }
    
    /**
     * Because the throwing parameter is typed Exception, this advice runs only for Exception
     * subclasses, not for Errors.
     */
    @AfterThrowing(pointcut = "logPointCut()", throwing = "e")  
    public void doAfterThrowing(JoinPoint point, Exception e) {
    	
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();  
		HttpServletRequest request = attributes.getRequest();
		
		String requestid = (String)request.getAttribute(REQUEST_ID);
		Long   reqbegin =  (Long)request.getAttribute(REQUEST_BEGIN);
		
		String sessionid = request.getSession().getId();
		
		String message = e.getMessage();
		log.info("throwing: id={}, session= {}, message={}", requestid, sessionid, message);

		long elapse = System.currentTimeMillis() - reqbegin;
		saveSysLog(point, elapse, null, e);
    }
	
}
