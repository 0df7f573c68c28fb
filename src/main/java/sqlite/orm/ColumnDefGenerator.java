/*
 * Builds one column definition as name then type, such as "age INTEGER".
 */
package sqlite.orm;

public class ColumnDefGenerator {

	/**
	 * @param type
	 *            DB中使用的类型
	 */
	public String generate(String columnName,String type) {
		return String.format("%s %s", columnName,type);
	}

}
