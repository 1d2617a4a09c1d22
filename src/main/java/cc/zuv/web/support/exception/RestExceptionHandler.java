/*
 * Turns exceptions that escape controllers into RestResult bodies. Each handler picks an HTTP
 * status and a numeric error code, builds a message and passes them to one of two getRestResult
 * overloads. Those overloads add the request URI and HTTP method, and replace an empty message
 * with a default. RestException carries its own IWebERRCode. The code's name is looked up as a key
 * in the injected MessageSource, using the locale of the current request context, and that lookup
 * also supplies the status and code. The other handlers use fixed numbers: 1 general, 16 bad
 * request, 17 invalid fields, 18 not found or already exists, 19 unauthorized, 20 database, 21 IO.
 */
package cc.zuv.web.support.exception;

import cc.zuv.lang.StringUtils;
import cc.zuv.web.support.IWebERRCode;
import cc.zuv.web.support.payload.RestResult;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

@RestControllerAdvice
public class RestExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(RestExceptionHandler.class);
    
    @Autowired
    private MessageSource messageSource;
    
    /**
     * Delegates to MessageSource, which throws NoSuchMessageException when the key cannot be
     * resolved and no default applies.
     */
    public String getMessage(String messageKey, Locale locale, Object... params) {
        return messageSource.getMessage(messageKey, params, locale);
    }
    
    /**
     * Same lookup, using the locale bound to the current thread by LocaleContextHolder.
     */
    public String getMessage(String messageKey, Object... params) {
        Locale locale = LocaleContextHolder.getLocale();
        return messageSource.getMessage(messageKey, params, locale);
    }

    /**
     * There is no ResponseStatus here; the status from errcode.status() is only placed in the
     * RestResult.
     */
    @ExceptionHandler(RestException.class)
    public RestResult handleRestException(HttpServletRequest req, RestException e) {
       
    	IWebERRCode errcode = e.getErrcode();
        String message = e.getMessage();

           
        // Only a null or whitespace-only message is replaced; an error code named X is resolved
        // through message key "X", with the exception's params filled into the text.
        if (message == null || message.trim().length() == 0) {
        	
    	   // resolve the message for the error code in the current locale
           Locale locale = LocaleContextHolder.getLocale();
           message = getMessage(errcode.name(), locale, e.getParams());
           
        }
        
        return getRestResult(errcode, message, req);
    }

    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler(RestDatabaseException.class)
    public RestResult handleDatabaseException(HttpServletRequest req,RestDatabaseException e) {
        // Error code 20 is shared with the DataIntegrityViolationException handler below.
        return getRestResult(HttpStatus.INTERNAL_SERVER_ERROR, 20, e.getMessage(), req);
    }
    
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR) 
    @ExceptionHandler(DataIntegrityViolationException.class)
    public RestResult handleDatabaseException(HttpServletRequest req,DataIntegrityViolationException e) {
        return getRestResult(HttpStatus.INTERNAL_SERVER_ERROR, 20, e.getMessage(), req);
    }

    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler({RestIOException.class,IOException.class})
    public RestResult handleIOException(HttpServletRequest req,Exception e) {
        return getRestResult(HttpStatus.INTERNAL_SERVER_ERROR, 21, e.getMessage(), req);
    }

    @ResponseStatus(HttpStatus.NOT_FOUND)
    @ExceptionHandler(RestNotFoundException.class)
    public RestResult handleNotFoundException(HttpServletRequest req, RestNotFoundException e) {
        // Not-found and already-exists both use error code 18 and differ only by status, 404
        // versus 409.
        return getRestResult(HttpStatus.NOT_FOUND, 18, e.getMessage(), req);
    }
    
    @ResponseStatus(HttpStatus.CONFLICT)
    @ExceptionHandler(RestHasExistsException.class)
    public RestResult handleHasExistsException(HttpServletRequest req, RestHasExistsException e) {
        return getRestResult(HttpStatus.CONFLICT, 18, e.getMessage(), req);
    }

    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(RestBadRequestException.class)
    public RestResult handleBadRequestException(HttpServletRequest req, RestBadRequestException e) {
        return getRestResult(HttpStatus.BAD_REQUEST, 16, e.getMessage(), req);
    }

    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(ConstraintViolationException.class)
    public RestResult handleBadRequestException(HttpServletRequest req, ConstraintViolationException e) {
        StringBuilder msg = new StringBuilder();
        
        Set<ConstraintViolation<?>> constraintViolations = e.getConstraintViolations();
        if (!constraintViolations.isEmpty()) {
            for (ConstraintViolation<?> constraint : constraintViolations) {
                msg.append(constraint.getMessage()).append(",");
            }
            if (msg.length() > 0)
            msg.deleteCharAt(msg.length() - 1);
        } else {
            // An empty violation set falls back to the exception's own message.
            msg.append(e.getMessage());
        }
        return getRestResult(HttpStatus.BAD_REQUEST, 16, msg.toString(), req);
    }

    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public RestResult handleArgNotValidException(HttpServletRequest req,MethodArgumentNotValidException e) {

        BindingResult result = e.getBindingResult();

        StringBuilder sb = new StringBuilder();

        // Each field error adds "field:message " and a newline; with no field errors the string is
        // empty, and getRestResult replaces it with "Bad Request".
        for (FieldError error : result.getFieldErrors()) {

            String message = String.format("%s:%s ", error.getField(),
                    error.getDefaultMessage());
            sb.append(message).append("\n");

        }

        return getRestResult(HttpStatus.BAD_REQUEST, 17, sb.toString(), req);
    }
    
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(value = MethodArgumentTypeMismatchException.class)
    public RestResult handleArgumentTypeMismatchException(HttpServletRequest req,MethodArgumentTypeMismatchException e) {
         // Sends a fixed message and leaves out which argument failed to convert.
         return getRestResult(HttpStatus.BAD_REQUEST, 16, "参数格式错误", req);
    }
    
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(value = HttpRequestMethodNotSupportedException.class)
    public RestResult handleMethodNotSupportException(HttpServletRequest req,HttpRequestMethodNotSupportedException e) {
         // Also a fixed message; the rejected HTTP method is not reported.
         return getRestResult(HttpStatus.BAD_REQUEST, 16, "方法不支持", req);
    }

    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    @ExceptionHandler(RestAuthorizeException.class)
    public RestResult handleAuthorizationException(HttpServletRequest req,RestAuthorizeException e) {
        return getRestResult(HttpStatus.UNAUTHORIZED, 19, e.getMessage(), req);
    }

    /**
     * Spring picks the most specific matching handler, so this one only gets exceptions no other
     * handler matches, and it logs them with their stack trace.
     */
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler(Exception.class)
    public RestResult handleException(HttpServletRequest req, Exception e) {
        log.error(e.getMessage(), e);
        return getRestResult(HttpStatus.INTERNAL_SERVER_ERROR, 1, e.getMessage(), req);
    }
    
    public RestResult<String> getRestResult(HttpStatus _status, int _errcode, String _message, HttpServletRequest _req) {
        
    	String epoint = _req.getRequestURI();
    	String method = _req.getMethod();
    	  
        // An empty message falls back to the status reason phrase, so a NOT_FOUND with no message
        // gives "Not Found".
        String message = StringUtils.NotEmpty(_message)? _message : _status.getReasonPhrase();
        return new RestResult<String>(_status,epoint,method,_errcode,message);
    }
    
    public RestResult<String> getRestResult(IWebERRCode _errcode, String _message, HttpServletRequest _req) {
        
        Locale locale = LocaleContextHolder.getLocale();
    	
    	String epoint = _req.getRequestURI();
    	String method = _req.getMethod();
    	  
    	HttpStatus status =  _errcode.status();
    	int errcode = _errcode.errcode();
    	// An empty message is resolved from the code's name in the current locale, as in
    	// handleRestException.
    	String message = StringUtils.NotEmpty(_message)? _message : getMessage(_errcode.name(), locale);
        return new RestResult<String>(status,epoint,method,errcode,message);
    }
}
