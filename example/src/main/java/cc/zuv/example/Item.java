/*
 * Request body for POST /items; it inherits id from PayloadEntity.
 */
package cc.zuv.example;

import cc.zuv.web.support.payload.base.PayloadEntity;
import cc.zuv.web.support.validator.group.ValidateCreateGroup;

import javax.validation.constraints.NotBlank;

public class Item extends PayloadEntity {

	/**
	 * Checked only when the create group is validated; an empty body then gives 400 with errcode
	 * 17.
	 */
	@NotBlank(groups = ValidateCreateGroup.class)
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
