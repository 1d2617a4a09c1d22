/*
 * Records an audit entry for every call to a method annotated with SysLogRender. It does this with
 * AspectJ advice and a current servlet request bound to the thread. doBefore stamps the request
 * with a generated id and a start time as request attributes. The after-returning or
 * after-throwing advice then reads those back, logs, and computes the elapsed milliseconds. The
 * private saveSysLog collects method, parameter, client and result details and hands them to one
 * of two abstract saveSysLog overloads that a subclass must implement. The after advices therefore
 * depend on doBefore having run first for the same request.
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

public abstract class SysLogAspect {

    private static final Logger log = LoggerFactory.getLogger(SysLogAspect.class);

    /**
     * Request attribute keys that carry the id and start time from doBefore to the after advices,
     * so the timing survives without any instance state in the aspect.
     */
    private static final String REQUEST_ID = "$request_id";
    private static final String REQUEST_BEGIN = "$request_begin_time";

    /**
     * Matches methods that carry SysLogRender directly; the empty body only gives the pointcut a
     * name for the advice annotations to reference.
     */
    @Pointcut("@annotation(cc.zuv.web.support.annotation.SysLogRender)")
    public void logPointCut() {
    }

    /**
     * Builds one record; elapse is in milliseconds, returnval is null on the throwing path and
     * exception is null on success. The custom string overload is used only when both levelstr and
     * modulestr are non-empty, otherwise the enum overload is called.
     */
    private void saveSysLog(JoinPoint joinPoint, long elapse, Object returnval, Exception exception) {

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
                .getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        SysLogRender syslogrender = method.getAnnotation(SysLogRender.class);

        // Nothing is saved when the signature's method has no SysLogRender annotation.
        if (syslogrender == null) {
            return; // do nothing.
        }

        SysLogModule _module = syslogrender.module();
        SysLogLevel _level = syslogrender.level();
        String _title = syslogrender.value();
        String _ident = syslogrender.ident();
        String _modulestr = syslogrender.modulestr();
        String _levelstr = syslogrender.levelstr();
        String cname = joinPoint.getTarget().getClass().getName();
        String mname = signature.getName();
        // Yields text such as "com.example.UserController.list()", with parameter types omitted.
        String _method = cname + "." + mname + "()";

        String _params = null;
        String contentType = request.getContentType(); // 取content type
        // Arguments are serialized only for requests with no content type, form-encoded bodies or
        // JSON; any other type, such as multipart, leaves _params null.
        if (contentType == null || contentType.toLowerCase().contains("application/x-www-form-urlencoded")
                || contentType.toLowerCase().contains("application/json")) {

            Object[] args = joinPoint.getArgs();
            // Null or empty argument arrays leave _params null.
            if (null != args && args.length > 0) {
                // The copy keeps the original length, so skipped request and response objects
                // leave trailing null slots; for arguments (request, "a", response) the JSON is
                // ["a",null,null].
                Object[] newargs = new Object[args.length];
                int i = 0;
                for (Object arg : args) {
                    if (arg instanceof ServletResponse || arg instanceof ServletRequest) {
                        continue;
                    }
                    newargs[i++] = arg;
                }
                _params = new Gson().toJson(newargs);
            }
        }

        String _hostip = HttpRequestUtils.getClientIp(request);
        String _requri = request.getRequestURI();
        String _reqmtd = request.getMethod();

        if ((_hostip != null) && (_hostip.contains(","))) {
            _hostip = _hostip.split(",")[0];
        }

        // Servlet objects, streams and files are not serialized, and neither is a null return; in
        // those cases the stored result is null.
        String _result = (returnval != null && !(returnval instanceof ServletResponse)
                && !(returnval instanceof ServletRequest) && !(returnval instanceof OutputStream)
                && !(returnval instanceof InputStream) && !(returnval instanceof File)) ? new Gson().toJson(returnval)
                        : null;
        // "OK" marks a successful call in the exception column.
        String _exception = exception != null ? exception.getMessage() : "OK";

        // 保存日志
        if (StringUtils.NotEmpty(_levelstr) && StringUtils.NotEmpty(_modulestr)) {
            // 自定义级别和模块
            this.saveSysLog(_levelstr, _modulestr, _title, _ident, _method, _params, _hostip, _requri, _reqmtd, elapse,
                    _result, _exception);
        } else {
            // 默认级别和模块
            this.saveSysLog(_level, _module, _title, _ident, _method, _params, _hostip, _requri, _reqmtd, elapse,
                    _result, _exception);
        }
    }

    // 根据枚举级别保存记录
    protected abstract void saveSysLog(SysLogLevel level, SysLogModule module, String title, String ident, String method,
            String params, String hostip, String requri, String reqmtd, long elapse, String result, String exception);

    // 根据自定义级别保存记录
    protected abstract void saveSysLog(String level, String module, String title, String ident, String method,
            String params, String hostip, String requri, String reqmtd, long elapse, String result, String exception);

    @Before(value = "logPointCut()")
    public void doBefore(JoinPoint point) throws Throwable {

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
                .getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();

        // A fresh id is generated on every advised call.
        String requestid = KeyGenUtils.uuid();
        request.setAttribute(REQUEST_ID, requestid);

        // Stored boxed as a Long, which is the type the after advices cast it back to.
        long beginTime = System.currentTimeMillis();
        request.setAttribute(REQUEST_BEGIN, beginTime);

        // getSession() creates a session if the request has none.
        String sessionid = request.getSession().getId();
        String requesturi = request.getRequestURI();
        log.info("request: id={}, session= {}, requesturi={}", requestid, sessionid, requesturi);
    }

    @AfterReturning(returning = "ret", pointcut = "logPointCut()")
    public void doAfterReturning(JoinPoint point, Object ret) throws Throwable {

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
                .getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();

        String requestid = (String) request.getAttribute(REQUEST_ID);
        Long requestbegin = (Long) request.getAttribute(REQUEST_BEGIN);
        String sessionid = request.getSession().getId();

        // Like saveSysLog, this leaves servlet objects, streams and files unserialized; the log line
        // then shows null.
        String returnval = (ret instanceof ServletResponse || ret instanceof ServletRequest
                || ret instanceof OutputStream || ret instanceof InputStream || ret instanceof File) ? null
                        : new Gson().toJson(ret);
        log.info("response: id={}, session= {}, ret={}", requestid, sessionid, returnval);

        // For example, a begin time of 1000 and a current time of 1250 give 250 ms.
        long elapse = System.currentTimeMillis() - requestbegin;
        saveSysLog(point, elapse, ret, null);
    }

    /**
     * Binds only throwables that are Exceptions, and their message is logged at info level before
     * the record is saved with a null return value.
     */
    @AfterThrowing(pointcut = "logPointCut()", throwing = "e")
    public void doAfterThrowing(JoinPoint point, Exception e) {

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
                .getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();

        String requestid = (String) request.getAttribute(REQUEST_ID);
        Long requestbegin = (Long) request.getAttribute(REQUEST_BEGIN);
        String sessionid = request.getSession().getId();

        String message = e.getMessage();
        log.info("throwing: id={}, session= {}, message={}", requestid, sessionid, message);

        long elapse = System.currentTimeMillis() - requestbegin;
        saveSysLog(point, elapse, null, e);
    }

}
