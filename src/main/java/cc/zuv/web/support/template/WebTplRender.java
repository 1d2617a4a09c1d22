/*
 * Fills a Spring Model with the template keys for result code, message, title, timestamp and
 * content; the shorter helpers all delegate to the five-argument merge with fixed values.
 */
package cc.zuv.web.support.template;

import cc.zuv.IERRCode;

import java.util.Date;

import org.springframework.ui.Model;

public class WebTplRender implements IWebTplCode, IERRCode {

	public static Model merge(Model model, int errcode, String message, String title, String content) {

		model.addAttribute(TPL_KEY_ERRCODE, errcode);
		model.addAttribute(TPL_KEY_MESSAGE, message);
		model.addAttribute(TPL_KEY_TITLE, title);
		// The stamp is the time merge runs, not the request start.
		model.addAttribute(TPL_KEY_STAMP, new Date());
		model.addAttribute(TPL_KEY_CONTENT, content);

		return model;
	}

	/**
	 * Success shorthand: errcode 0 and a fixed message; the caller supplies title and content.
	 */
	public static Model merge(Model model, String title, String content) {
		return merge(model, 0, "操作成功.", title, content);
	}

	public static Model success(Model model) {
		return merge(model, 0, "操作成功.", "操作成功.", "操作成功.");
	}

	public static Model failure(Model model) {
		return merge(model, 1, "操作失败.", "操作失败.", "操作失败.");
	}

}
