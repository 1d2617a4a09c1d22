/*
 * Common base for payload classes, holding id, uniid, creation time, modification time and a
 * validity flag; Lombok generates the accessors and toString, and hidden=true keeps these fields
 * out of the Swagger model documentation.
 */
package cc.zuv.web.support.payload.base;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PayloadEntity {

	@ApiModelProperty(value = "ID", hidden = true)
	protected java.lang.Long id;

	@ApiModelProperty(value = "唯一标识", position = 1, hidden = true)
	protected java.lang.String uniid;

	@ApiModelProperty(value = "创建时间", position = 2, hidden = true)
	protected java.lang.Long ctime;

	@ApiModelProperty(value = "修改时间", position = 3, hidden = true)
	protected java.lang.Long mtime;

	@ApiModelProperty(value = "是否有效", position = 4, hidden = true)
	protected java.lang.Boolean valid;

}
