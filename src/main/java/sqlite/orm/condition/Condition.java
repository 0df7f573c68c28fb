package sqlite.orm.condition;

/**
 * 相等条件 "column=?"，值作为查询参数传入
 */
public class Condition {

	private String column;
	private String value;

	public Condition(String column, Object value) {
		this.column = column;
		this.value = String.valueOf(value);
	}

	public String getSelection() {
		return column + "=?";
	}

	public String[] getSelectionArgs() {
		return new String[] { value };
	}
}
